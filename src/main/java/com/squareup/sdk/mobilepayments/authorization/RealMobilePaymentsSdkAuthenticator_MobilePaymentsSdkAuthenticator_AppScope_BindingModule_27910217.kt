package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no RealMobilePaymentsSdkAuthenticator to bind, so it binds nothing. */
@Module
object RealMobilePaymentsSdkAuthenticator_MobilePaymentsSdkAuthenticator_AppScope_BindingModule_27910217

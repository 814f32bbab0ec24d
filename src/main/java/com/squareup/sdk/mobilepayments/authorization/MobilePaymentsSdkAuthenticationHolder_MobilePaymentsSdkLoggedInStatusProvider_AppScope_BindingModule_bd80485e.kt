package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no MobilePaymentsSdkAuthenticationHolder to bind, so it binds nothing. */
@Module
object MobilePaymentsSdkAuthenticationHolder_MobilePaymentsSdkLoggedInStatusProvider_AppScope_BindingModule_bd80485e

package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no MobilePaymentsSdkSessionExpiredHandler to bind, so it binds nothing. */
@Module
object MobilePaymentsSdkSessionExpiredHandler_SessionExpiredHandler_AppScope_BindingModule_02566589

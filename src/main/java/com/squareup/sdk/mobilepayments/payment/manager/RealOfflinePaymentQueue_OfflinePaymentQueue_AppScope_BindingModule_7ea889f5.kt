package com.squareup.sdk.mobilepayments.payment.manager

import dagger.Module

/** Binding module named by the app module; this build has no RealOfflinePaymentQueue to bind, so it binds nothing. */
@Module
object RealOfflinePaymentQueue_OfflinePaymentQueue_AppScope_BindingModule_7ea889f5

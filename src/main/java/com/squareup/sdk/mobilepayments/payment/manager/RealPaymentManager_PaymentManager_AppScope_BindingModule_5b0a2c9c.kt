package com.squareup.sdk.mobilepayments.payment.manager

import dagger.Module

/** Binding module named by the app module; this build has no RealPaymentManager to bind, so it binds nothing. */
@Module
object RealPaymentManager_PaymentManager_AppScope_BindingModule_5b0a2c9c

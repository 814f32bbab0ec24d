package com.squareup.sdk.mobilepayments.payment.ui

import dagger.Module

/** Binding module named by the app module; this build has no RealPaymentStatusViewRegistry to bind, so it binds nothing. */
@Module
object RealPaymentStatusViewRegistry_PaymentStatusViewRegistry_AppScope_BindingModule_7ff6f099

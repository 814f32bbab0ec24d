package com.squareup.sdk.mobilepayments.payment.manager

import dagger.Module

/** Binding module named by the app module; this build has no RealPaymentManager to bind, so it binds nothing. */
@Module
object RealPaymentManager_Scoped_AppScope_MultiBindingModule_fc653ab0

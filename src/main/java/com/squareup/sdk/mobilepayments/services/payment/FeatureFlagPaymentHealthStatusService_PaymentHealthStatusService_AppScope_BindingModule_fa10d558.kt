package com.squareup.sdk.mobilepayments.services.payment

import dagger.Module

/** Binding module named by the app module; this build has no FeatureFlagPaymentHealthStatusService to bind, so it binds nothing. */
@Module
object FeatureFlagPaymentHealthStatusService_PaymentHealthStatusService_AppScope_BindingModule_fa10d558

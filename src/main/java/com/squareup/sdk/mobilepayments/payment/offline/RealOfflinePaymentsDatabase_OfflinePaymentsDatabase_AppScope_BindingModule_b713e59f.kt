package com.squareup.sdk.mobilepayments.payment.offline

import dagger.Module

/** Binding module named by the app module; this build has no RealOfflinePaymentsDatabase to bind, so it binds nothing. */
@Module
object RealOfflinePaymentsDatabase_OfflinePaymentsDatabase_AppScope_BindingModule_b713e59f

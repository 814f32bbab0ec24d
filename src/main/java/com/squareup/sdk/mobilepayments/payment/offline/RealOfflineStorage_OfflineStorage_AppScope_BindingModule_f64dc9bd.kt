package com.squareup.sdk.mobilepayments.payment.offline

import dagger.Module

/** Binding module named by the app module; this build has no RealOfflineStorage to bind, so it binds nothing. */
@Module
object RealOfflineStorage_OfflineStorage_AppScope_BindingModule_f64dc9bd

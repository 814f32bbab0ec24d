package com.squareup.sdk.mobilepayments.payment.offline

import dagger.Module

/** Binding module named by the app module; this build has no OfflinePaymentsSqliteDriver to bind, so it binds nothing. */
@Module
object OfflinePaymentsSqliteDriver_SqlDriver_AppScope_BindingModule_9380a588

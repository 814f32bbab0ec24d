package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealCashDrawerAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealCashDrawerAnalyticsLogger_CashDrawerAnalyticsLogger_AppScope_BindingModule_529c0cf7

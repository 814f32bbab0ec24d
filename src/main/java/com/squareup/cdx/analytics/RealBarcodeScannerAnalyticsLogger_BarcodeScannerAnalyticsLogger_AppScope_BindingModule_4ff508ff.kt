package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealBarcodeScannerAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealBarcodeScannerAnalyticsLogger_BarcodeScannerAnalyticsLogger_AppScope_BindingModule_4ff508ff

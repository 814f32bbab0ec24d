package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealPrinterStationAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealPrinterStationAnalyticsLogger_PrinterStationAnalyticsLogger_AppScope_BindingModule_c3780e33

package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealPrinterAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealPrinterAnalyticsLogger_PrinterAnalyticsLogger_AppScope_BindingModule_250f7713

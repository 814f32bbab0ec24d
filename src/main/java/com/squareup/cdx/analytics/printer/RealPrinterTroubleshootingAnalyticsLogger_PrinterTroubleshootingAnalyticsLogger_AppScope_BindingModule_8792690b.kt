package com.squareup.cdx.analytics.printer

import dagger.Module

/** Binding module named by the app module; this build has no RealPrinterTroubleshootingAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealPrinterTroubleshootingAnalyticsLogger_PrinterTroubleshootingAnalyticsLogger_AppScope_BindingModule_8792690b

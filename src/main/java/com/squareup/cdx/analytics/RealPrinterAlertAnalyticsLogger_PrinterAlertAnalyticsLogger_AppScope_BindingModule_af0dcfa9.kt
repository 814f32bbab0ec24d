package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealPrinterAlertAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealPrinterAlertAnalyticsLogger_PrinterAlertAnalyticsLogger_AppScope_BindingModule_af0dcfa9

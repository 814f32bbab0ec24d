package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealPrinterProfileDebugLogger to bind, so it binds nothing. */
@Module
object RealPrinterProfileDebugLogger_PrinterProfileDebugLogger_AppScope_BindingModule_d173e59f

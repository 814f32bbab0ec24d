package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealPrintJobDebugLogger to bind, so it binds nothing. */
@Module
object RealPrintJobDebugLogger_PrintJobDebugLogger_AppScope_BindingModule_69293ae2

package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealStaticIpPrinterAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealStaticIpPrinterAnalyticsLogger_StaticIpPrinterAnalyticsLogger_AppScope_BindingModule_07fa789f

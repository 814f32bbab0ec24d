package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealEmoneyAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealEmoneyAnalyticsLogger_EmoneyAnalyticsLogger_AppScope_BindingModule_6d3f144e

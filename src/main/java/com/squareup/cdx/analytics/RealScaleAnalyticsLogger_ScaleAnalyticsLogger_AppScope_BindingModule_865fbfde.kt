package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealScaleAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealScaleAnalyticsLogger_ScaleAnalyticsLogger_AppScope_BindingModule_865fbfde

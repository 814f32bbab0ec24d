package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealConnectionAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealConnectionAnalyticsLogger_ConnectionAnalyticsLogger_AppScope_BindingModule_9bb17b1c

package com.squareup.analytics

import dagger.Module

/** Binding module named by the app module; this build has no EventStreamAnalytics to bind, so it binds nothing. */
@Module
object EventStreamAnalytics_AnalyticsCommonProperties_AppScope_BindingModule_25588019

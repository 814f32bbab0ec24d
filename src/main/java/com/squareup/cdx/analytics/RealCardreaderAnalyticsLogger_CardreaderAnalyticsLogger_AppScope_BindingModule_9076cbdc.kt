package com.squareup.cdx.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealCardreaderAnalyticsLogger to bind, so it binds nothing. */
@Module
object RealCardreaderAnalyticsLogger_CardreaderAnalyticsLogger_AppScope_BindingModule_9076cbdc

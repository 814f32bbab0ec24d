package com.squareup.featureflags.analytics

import dagger.Module

/** Binding module named by the app module; this build has no RealDatabaseAnalytics to bind, so it binds nothing. */
@Module
object RealDatabaseAnalytics_DatabaseAnalytics_AppScope_BindingModule_fd90990c

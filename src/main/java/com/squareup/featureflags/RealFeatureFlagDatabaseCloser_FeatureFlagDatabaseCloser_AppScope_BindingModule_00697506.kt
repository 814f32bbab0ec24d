package com.squareup.featureflags

import dagger.Module

/** Binding module named by the app module; this build has no RealFeatureFlagDatabaseCloser to bind, so it binds nothing. */
@Module
object RealFeatureFlagDatabaseCloser_FeatureFlagDatabaseCloser_AppScope_BindingModule_00697506

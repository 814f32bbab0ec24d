package com.squareup.featureflags.database

import dagger.Module

/** Binding module named by the app module; this build has no RealFeatureFlagsPersistenceCleanupTasks to bind, so it binds nothing. */
@Module
object RealFeatureFlagsPersistenceCleanupTasks_FeatureFlagsPersistenceCleanupTasks_AppScope_BindingModule_7dbac130

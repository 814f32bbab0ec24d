package com.squareup.enabledflags

import dagger.Module

/** Binding module named by the app module; this build has no NoopEnabledFeatureFlagObserver to bind, so it binds nothing. */
@Module
object NoopEnabledFeatureFlagObserver_FeatureFlagObserver_AppScope_BindingModule_c04b2ea1

package com.squareup.backgroundworker

import dagger.Module

/** Binding module named by the app module; this build has no RealScopedWorkTagProvider to bind, so it binds nothing. */
@Module
object RealScopedWorkTagProvider_ScopedWorkTagProvider_AppScope_BindingModule_a807fb1b

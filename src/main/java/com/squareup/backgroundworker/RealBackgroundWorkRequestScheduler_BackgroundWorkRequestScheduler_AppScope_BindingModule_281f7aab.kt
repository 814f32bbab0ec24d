package com.squareup.backgroundworker

import dagger.Module

/** Binding module named by the app module; this build has no RealBackgroundWorkRequestScheduler to bind, so it binds nothing. */
@Module
object RealBackgroundWorkRequestScheduler_BackgroundWorkRequestScheduler_AppScope_BindingModule_281f7aab

package com.squareup.backgroundworker

import dagger.Module

/** Binding module named by the app module; this build has no RealBackgroundWorkManager to bind, so it binds nothing. */
@Module
object RealBackgroundWorkManager_BackgroundWorkManager_AppScope_BindingModule_46da10b2

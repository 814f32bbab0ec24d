package com.squareup.backgroundworker

import dagger.Module

/** Binding module named by the app module; this build has no RealWorkManagerProvider to bind, so it binds nothing. */
@Module
object RealWorkManagerProvider_WorkManagerProvider_AppScope_BindingModule_fa99f8a5

package com.squareup.android.activity

import dagger.Module

/** Binding module named by the app module; this build has no RealAndroidConfigurationChangeMonitor to bind, so it binds nothing. */
@Module
object RealAndroidConfigurationChangeMonitor_AndroidConfigurationChangeMonitor_AppScope_BindingModule_5640e9c8

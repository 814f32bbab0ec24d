package com.squareup.sdk.mobilepayments.settings

import dagger.Module

/** Binding module named by the app module; this build has no RealSettingsWorkflow to bind, so it binds nothing. */
@Module
object RealSettingsWorkflow_SettingsWorkflow_AppScope_BindingModule_f45dbb51

package com.squareup.sdk.mobilepayments.settings

import dagger.Module

/** Binding module named by the app module; this build has no RealSettingsWorkflowRunner to bind, so it binds nothing. */
@Module
object RealSettingsWorkflowRunner_SettingsWorkflowRunner_AppScope_BindingModule_790df521

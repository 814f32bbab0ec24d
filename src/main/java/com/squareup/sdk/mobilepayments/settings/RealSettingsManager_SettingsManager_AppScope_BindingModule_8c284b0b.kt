package com.squareup.sdk.mobilepayments.settings

import dagger.Module

/** Binding module named by the app module; this build has no RealSettingsManager to bind, so it binds nothing. */
@Module
object RealSettingsManager_SettingsManager_AppScope_BindingModule_8c284b0b

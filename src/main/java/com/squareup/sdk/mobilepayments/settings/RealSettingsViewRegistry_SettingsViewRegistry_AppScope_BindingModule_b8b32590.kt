package com.squareup.sdk.mobilepayments.settings

import dagger.Module

/** Binding module named by the app module; this build has no RealSettingsViewRegistry to bind, so it binds nothing. */
@Module
object RealSettingsViewRegistry_SettingsViewRegistry_AppScope_BindingModule_b8b32590

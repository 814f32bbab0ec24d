package com.squareup.superpos.config

import dagger.Module

/** Binding module named by the app module; this build has no NoopSuperPosUiConfig to bind, so it binds nothing. */
@Module
object NoopSuperPosUiConfig_SuperPosUiConfig_AppScope_BindingModule_ec195b69

package com.squareup.deviceprofile.v2.mode.tracking

import dagger.Module

/** Binding module named by the app module; this build has no NoopModeIdTrackingProvider to bind, so it binds nothing. */
@Module
object NoopModeIdTrackingProvider_ModeIdTrackingProvider_AppScope_BindingModule_15588f43

package com.squareup.wavpool.swipe

import dagger.Module

/** Binding module named by the app module; this build has no RealVolumeControl to bind, so it binds nothing. */
@Module
object RealVolumeControl_VolumeControl_AppScope_BindingModule_2672cdd8

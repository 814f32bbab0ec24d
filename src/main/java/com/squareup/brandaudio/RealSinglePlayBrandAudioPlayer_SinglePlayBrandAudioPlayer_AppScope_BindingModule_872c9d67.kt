package com.squareup.brandaudio

import dagger.Module

/** Binding module named by the app module; this build has no RealSinglePlayBrandAudioPlayer to bind, so it binds nothing. */
@Module
object RealSinglePlayBrandAudioPlayer_SinglePlayBrandAudioPlayer_AppScope_BindingModule_872c9d67

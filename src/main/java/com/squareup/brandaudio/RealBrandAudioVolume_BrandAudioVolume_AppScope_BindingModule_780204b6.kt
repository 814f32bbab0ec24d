package com.squareup.brandaudio

import dagger.Module

/** Binding module named by the app module; this build has no RealBrandAudioVolume to bind, so it binds nothing. */
@Module
object RealBrandAudioVolume_BrandAudioVolume_AppScope_BindingModule_780204b6

package com.squareup.brandaudio

import dagger.Module

/** Binding module named by the app module; this build has no RealPosBrandAudioVolumeAdjustment to bind, so it binds nothing. */
@Module
object RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830

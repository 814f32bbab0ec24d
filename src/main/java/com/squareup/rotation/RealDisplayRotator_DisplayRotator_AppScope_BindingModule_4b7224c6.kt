package com.squareup.rotation

import dagger.Module

/** Binding module named by the app module; this build has no RealDisplayRotator to bind, so it binds nothing. */
@Module
object RealDisplayRotator_DisplayRotator_AppScope_BindingModule_4b7224c6

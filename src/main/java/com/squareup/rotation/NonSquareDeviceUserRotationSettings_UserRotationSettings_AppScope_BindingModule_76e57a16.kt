package com.squareup.rotation

import dagger.Module

/** Binding module named by the app module; this build has no NonSquareDeviceUserRotationSettings to bind, so it binds nothing. */
@Module
object NonSquareDeviceUserRotationSettings_UserRotationSettings_AppScope_BindingModule_76e57a16

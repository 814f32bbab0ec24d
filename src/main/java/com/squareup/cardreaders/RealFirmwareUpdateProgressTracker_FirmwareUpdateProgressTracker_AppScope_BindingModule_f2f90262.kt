package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no RealFirmwareUpdateProgressTracker to bind, so it binds nothing. */
@Module
object RealFirmwareUpdateProgressTracker_FirmwareUpdateProgressTracker_AppScope_BindingModule_f2f90262

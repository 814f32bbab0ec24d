package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no NoopLocalFirmwareUpdateBuilder to bind, so it binds nothing. */
@Module
object NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3

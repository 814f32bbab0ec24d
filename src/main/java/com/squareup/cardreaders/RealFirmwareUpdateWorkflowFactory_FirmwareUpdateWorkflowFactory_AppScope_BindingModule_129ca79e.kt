package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no RealFirmwareUpdateWorkflowFactory to bind, so it binds nothing. */
@Module
object RealFirmwareUpdateWorkflowFactory_FirmwareUpdateWorkflowFactory_AppScope_BindingModule_129ca79e

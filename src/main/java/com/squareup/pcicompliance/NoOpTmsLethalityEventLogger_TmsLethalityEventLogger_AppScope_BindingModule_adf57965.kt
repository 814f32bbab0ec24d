package com.squareup.pcicompliance

import dagger.Module

/** Binding module named by the app module; this build has no NoOpTmsLethalityEventLogger to bind, so it binds nothing. */
@Module
object NoOpTmsLethalityEventLogger_TmsLethalityEventLogger_AppScope_BindingModule_adf57965

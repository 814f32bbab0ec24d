package com.squareup.logging

import dagger.Module

/** Binding module named by the app module; this build has no WarningRemoteLogger to bind, so it binds nothing. */
@Module
object WarningRemoteLogger_WarningForwarder_AppScope_BindingModule_2ca0024d

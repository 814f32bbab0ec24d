package com.squareup.utilities.ui

import dagger.Module

/** Binding module named by the app module; this build has no RealDevice to bind, so it binds nothing. */
@Module
object RealDevice_Device_AppScope_BindingModule_cb09159c

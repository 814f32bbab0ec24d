package com.squareup.tmn

import dagger.Module

/** Binding module named by the app module; this build has no NoopTmnTimings to bind, so it binds nothing. */
@Module
object NoopTmnTimings_TmnTimings_AppScope_BindingModule_ec253ece

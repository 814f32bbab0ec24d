package com.squareup.screenhintmap

import dagger.Module

/** Binding module named by the app module; this build has no RealUseScreenHintMapProvider to bind, so it binds nothing. */
@Module
object RealUseScreenHintMapProvider_UseScreenHintMapProvider_AppScope_BindingModule_9c2ee8e8

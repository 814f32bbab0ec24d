package com.squareup.appname.noop

import dagger.Module

/** Binding module named by the app module; this build has no NoAppNameFormatter to bind, so it binds nothing. */
@Module
object NoAppNameFormatter_AppNameFormatter_AppScope_BindingModule_1483270f

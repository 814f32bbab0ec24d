package com.squareup.metron.logger

import dagger.Module

/** Binding module named by the app module; this build has no Factory to bind, so it binds nothing. */
@Module
object Factory_MetronLoggerFactory_AppScope_BindingModule_0a93db46

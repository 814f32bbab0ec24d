package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no NoopInternalBackendFactory to bind, so it binds nothing. */
@Module
object NoopInternalBackendFactory_InternalBackendFactory_AppScope_BindingModule_1846c28e

package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no NoopRemoteBackendFactory to bind, so it binds nothing. */
@Module
object NoopRemoteBackendFactory_RemoteBackendFactory_AppScope_BindingModule_740b62d3

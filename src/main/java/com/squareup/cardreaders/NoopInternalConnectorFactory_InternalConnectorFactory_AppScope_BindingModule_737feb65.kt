package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no NoopInternalConnectorFactory to bind, so it binds nothing. */
@Module
object NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65

package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no RealTcpConnectorFactory to bind, so it binds nothing. */
@Module
object RealTcpConnectorFactory_TcpConnectorFactory_AppScope_BindingModule_81691cea

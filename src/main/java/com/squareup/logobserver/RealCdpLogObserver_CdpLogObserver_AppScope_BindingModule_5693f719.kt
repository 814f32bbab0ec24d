package com.squareup.logobserver

import dagger.Module

/** Binding module named by the app module; this build has no RealCdpLogObserver to bind, so it binds nothing. */
@Module
object RealCdpLogObserver_CdpLogObserver_AppScope_BindingModule_5693f719

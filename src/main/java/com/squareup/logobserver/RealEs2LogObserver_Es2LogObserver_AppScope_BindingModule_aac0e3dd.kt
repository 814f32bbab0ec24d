package com.squareup.logobserver

import dagger.Module

/** Binding module named by the app module; this build has no RealEs2LogObserver to bind, so it binds nothing. */
@Module
object RealEs2LogObserver_Es2LogObserver_AppScope_BindingModule_aac0e3dd

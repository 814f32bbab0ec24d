package com.squareup.logobserver

import dagger.Module

/** Binding module named by the app module; this build has no RealUnifiedEventingLogObserver to bind, so it binds nothing. */
@Module
object RealUnifiedEventingLogObserver_UnifiedEventingLogObserver_AppScope_BindingModule_00e8f0a4

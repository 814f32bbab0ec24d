package com.squareup.logobserver

import dagger.Module

/** Binding module named by the app module; this build has no RealEs1LogObserver to bind, so it binds nothing. */
@Module
object RealEs1LogObserver_Es1LogObserver_AppScope_BindingModule_df6c2594

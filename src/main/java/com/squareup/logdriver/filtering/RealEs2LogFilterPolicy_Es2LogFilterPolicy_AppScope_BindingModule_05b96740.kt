package com.squareup.logdriver.filtering

import dagger.Module

/** Binding module named by the app module; this build has no RealEs2LogFilterPolicy to bind, so it binds nothing. */
@Module
object RealEs2LogFilterPolicy_Es2LogFilterPolicy_AppScope_BindingModule_05b96740

package com.squareup.logdriver.filtering

import dagger.Module

/** Binding module named by the app module; this build has no RealEs1LogFilterPolicy to bind, so it binds nothing. */
@Module
object RealEs1LogFilterPolicy_Es1LogFilterPolicy_AppScope_BindingModule_92533cbe

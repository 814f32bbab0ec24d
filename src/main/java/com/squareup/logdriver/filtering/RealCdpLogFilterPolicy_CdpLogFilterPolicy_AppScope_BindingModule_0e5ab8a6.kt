package com.squareup.logdriver.filtering

import dagger.Module

/** Binding module named by the app module; this build has no RealCdpLogFilterPolicy to bind, so it binds nothing. */
@Module
object RealCdpLogFilterPolicy_CdpLogFilterPolicy_AppScope_BindingModule_0e5ab8a6

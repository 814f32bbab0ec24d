package com.squareup.authenticator.http

import dagger.Module

/** Binding module named by the app module; this build has no NoopSuaInterceptor to bind, so it binds nothing. */
@Module
object NoopSuaInterceptor_SuaInterceptor_AppScope_BindingModule_e80e78f3

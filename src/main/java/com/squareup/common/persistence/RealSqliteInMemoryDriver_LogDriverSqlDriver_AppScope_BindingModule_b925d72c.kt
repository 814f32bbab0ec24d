package com.squareup.common.persistence

import dagger.Module

/** Binding module named by the app module; this build has no RealSqliteInMemoryDriver to bind, so it binds nothing. */
@Module
object RealSqliteInMemoryDriver_LogDriverSqlDriver_AppScope_BindingModule_b925d72c

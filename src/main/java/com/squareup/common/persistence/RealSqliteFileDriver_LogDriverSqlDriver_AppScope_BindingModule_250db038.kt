package com.squareup.common.persistence

import dagger.Module

/** Binding module named by the app module; this build has no RealSqliteFileDriver to bind, so it binds nothing. */
@Module
object RealSqliteFileDriver_LogDriverSqlDriver_AppScope_BindingModule_250db038

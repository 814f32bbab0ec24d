package com.squareup.android.util

import dagger.Module

/** Binding module named by the app module; this build has no RealResFactory to bind, so it binds nothing. */
@Module
object RealResFactory_ResFactory_AppScope_BindingModule_5b68a0b0

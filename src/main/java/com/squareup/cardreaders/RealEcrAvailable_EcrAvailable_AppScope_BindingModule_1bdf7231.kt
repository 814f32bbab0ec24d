package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no RealEcrAvailable to bind, so it binds nothing. */
@Module
object RealEcrAvailable_EcrAvailable_AppScope_BindingModule_1bdf7231

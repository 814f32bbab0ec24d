package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no RealEcrInitializationStateStream to bind, so it binds nothing. */
@Module
object RealEcrInitializationStateStream_EcrInitializationStateStream_AppScope_BindingModule_f60d0d72

package com.squareup.cardreaders

import dagger.Module

/** Binding module named by the app module; this build has no NoOpEcrCustomTmsCache to bind, so it binds nothing. */
@Module
object NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54

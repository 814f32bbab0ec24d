package com.squareup.featureflags.network

import dagger.Module

/** Binding module named by the app module; this build has no RealLatestFlagsLoadScheduler to bind, so it binds nothing. */
@Module
object RealLatestFlagsLoadScheduler_LatestFlagsLoadScheduler_AppScope_BindingModule_2ba104e8

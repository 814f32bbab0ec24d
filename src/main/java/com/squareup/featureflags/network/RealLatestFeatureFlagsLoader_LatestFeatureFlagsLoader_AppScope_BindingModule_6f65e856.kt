package com.squareup.featureflags.network

import dagger.Module

/** Binding module named by the app module; this build has no RealLatestFeatureFlagsLoader to bind, so it binds nothing. */
@Module
object RealLatestFeatureFlagsLoader_LatestFeatureFlagsLoader_AppScope_BindingModule_6f65e856

package com.squareup.featureflags

import dagger.Module

/** Binding module named by the app module; this build has no RealFeatureFlagsOrchestrator to bind, so it binds nothing. */
@Module
object RealFeatureFlagsOrchestrator_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_f7a819ea

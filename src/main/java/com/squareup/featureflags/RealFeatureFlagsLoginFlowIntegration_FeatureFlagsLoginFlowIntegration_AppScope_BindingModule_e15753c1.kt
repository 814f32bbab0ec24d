package com.squareup.featureflags

import dagger.Module

/** Binding module named by the app module; this build has no RealFeatureFlagsLoginFlowIntegration to bind, so it binds nothing. */
@Module
object RealFeatureFlagsLoginFlowIntegration_FeatureFlagsLoginFlowIntegration_AppScope_BindingModule_e15753c1

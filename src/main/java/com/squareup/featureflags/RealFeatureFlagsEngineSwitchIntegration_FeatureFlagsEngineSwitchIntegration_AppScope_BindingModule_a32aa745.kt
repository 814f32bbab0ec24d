package com.squareup.featureflags

import dagger.Module

/** Binding module named by the app module; this build has no RealFeatureFlagsEngineSwitchIntegration to bind, so it binds nothing. */
@Module
object RealFeatureFlagsEngineSwitchIntegration_FeatureFlagsEngineSwitchIntegration_AppScope_BindingModule_a32aa745

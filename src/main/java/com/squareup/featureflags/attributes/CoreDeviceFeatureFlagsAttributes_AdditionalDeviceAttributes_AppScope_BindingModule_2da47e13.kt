package com.squareup.featureflags.attributes

import dagger.Module

/** Binding module named by the app module; this build has no CoreDeviceFeatureFlagsAttributes to bind, so it binds nothing. */
@Module
object CoreDeviceFeatureFlagsAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_2da47e13

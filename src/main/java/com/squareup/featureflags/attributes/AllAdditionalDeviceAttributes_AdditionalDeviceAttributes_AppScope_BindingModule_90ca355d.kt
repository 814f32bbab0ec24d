package com.squareup.featureflags.attributes

import dagger.Module

/** Binding module named by the app module; this build has no AllAdditionalDeviceAttributes to bind, so it binds nothing. */
@Module
object AllAdditionalDeviceAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_90ca355d

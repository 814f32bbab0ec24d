package com.squareup.sdk.mobilepayments.marketui

import dagger.Module

/** Binding module named by the app module; this build has no RealSdkViewEnvironmentBuilder to bind, so it binds nothing. */
@Module
object RealSdkViewEnvironmentBuilder_SdkViewEnvironmentBuilder_AppScope_BindingModule_bb65345e

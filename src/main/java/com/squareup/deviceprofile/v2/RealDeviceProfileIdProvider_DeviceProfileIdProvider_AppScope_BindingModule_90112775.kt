package com.squareup.deviceprofile.v2

import dagger.Module

/** Binding module named by the app module; this build has no RealDeviceProfileIdProvider to bind, so it binds nothing. */
@Module
object RealDeviceProfileIdProvider_DeviceProfileIdProvider_AppScope_BindingModule_90112775

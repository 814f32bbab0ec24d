package com.squareup.usb

import dagger.Module

/** Binding module named by the app module; this build has no RealUsbDiscoverer to bind, so it binds nothing. */
@Module
object RealUsbDiscoverer_UsbDiscoverer_AppScope_BindingModule_b1796ae8

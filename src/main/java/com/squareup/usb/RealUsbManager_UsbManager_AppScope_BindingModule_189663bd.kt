package com.squareup.usb

import dagger.Module

/** Binding module named by the app module; this build has no RealUsbManager to bind, so it binds nothing. */
@Module
object RealUsbManager_UsbManager_AppScope_BindingModule_189663bd

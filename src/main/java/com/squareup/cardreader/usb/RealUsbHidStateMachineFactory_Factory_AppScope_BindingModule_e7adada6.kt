package com.squareup.cardreader.usb

import dagger.Module

/** Binding module named by the app module; this build has no RealUsbHidStateMachineFactory to bind, so it binds nothing. */
@Module
object RealUsbHidStateMachineFactory_Factory_AppScope_BindingModule_e7adada6

package com.squareup.qrcodegenerator

import dagger.Module

/** Binding module named by the app module; this build has no MemoryQrCodeCache to bind, so it binds nothing. */
@Module
object MemoryQrCodeCache_QrCodeCache_AppScope_BindingModule_f31ca0de

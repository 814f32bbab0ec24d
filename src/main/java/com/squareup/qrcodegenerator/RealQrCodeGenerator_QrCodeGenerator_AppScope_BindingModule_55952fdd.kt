package com.squareup.qrcodegenerator

import dagger.Module

/** Binding module named by the app module; this build has no RealQrCodeGenerator to bind, so it binds nothing. */
@Module
object RealQrCodeGenerator_QrCodeGenerator_AppScope_BindingModule_55952fdd

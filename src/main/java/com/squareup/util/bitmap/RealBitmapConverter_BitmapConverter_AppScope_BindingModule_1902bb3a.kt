package com.squareup.util.bitmap

import dagger.Module

/** Binding module named by the app module; this build has no RealBitmapConverter to bind, so it binds nothing. */
@Module
object RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a

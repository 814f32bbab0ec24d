package com.squareup.android.util

import dagger.Module

/** Binding module named by the app module; this build has no RealAndroidVersionProvider to bind, so it binds nothing. */
@Module
object RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819

package com.squareup.android.util

import dagger.Module

/** Binding module named by the app module; this build has no RealClipboard to bind, so it binds nothing. */
@Module
object RealClipboard_Clipboard_AppScope_BindingModule_2fe067f1

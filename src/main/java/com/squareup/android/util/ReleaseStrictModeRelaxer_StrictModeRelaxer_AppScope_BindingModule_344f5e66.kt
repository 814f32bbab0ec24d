package com.squareup.android.util

import dagger.Module

/** Binding module named by the app module; this build has no ReleaseStrictModeRelaxer to bind, so it binds nothing. */
@Module
object ReleaseStrictModeRelaxer_StrictModeRelaxer_AppScope_BindingModule_344f5e66

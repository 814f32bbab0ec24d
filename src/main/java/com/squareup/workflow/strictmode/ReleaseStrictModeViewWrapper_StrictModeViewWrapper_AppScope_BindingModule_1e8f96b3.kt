package com.squareup.workflow.strictmode

import dagger.Module

/** Binding module named by the app module; this build has no ReleaseStrictModeViewWrapper to bind, so it binds nothing. */
@Module
object ReleaseStrictModeViewWrapper_StrictModeViewWrapper_AppScope_BindingModule_1e8f96b3

package com.squareup.workflow.strictmode

import dagger.Module

/** Binding module named by the app module; this build has no ReleaseStrictModeWarnings to bind, so it binds nothing. */
@Module
object ReleaseStrictModeWarnings_StrictModeWarnings_AppScope_BindingModule_afc7f8b9

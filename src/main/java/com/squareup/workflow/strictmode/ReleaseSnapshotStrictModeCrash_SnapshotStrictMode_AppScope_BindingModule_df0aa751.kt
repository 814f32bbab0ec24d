package com.squareup.workflow.strictmode

import dagger.Module

/** Binding module named by the app module; this build has no ReleaseSnapshotStrictModeCrash to bind, so it binds nothing. */
@Module
object ReleaseSnapshotStrictModeCrash_SnapshotStrictMode_AppScope_BindingModule_df0aa751

package com.squareup.log

import dagger.Module

/** Binding module named by the app module; this build has no FixedFeatureFlagsForLogs to bind, so it binds nothing. */
@Module
object FixedFeatureFlagsForLogs_FeatureFlagsForLogs_AppScope_BindingModule_f67c7ede

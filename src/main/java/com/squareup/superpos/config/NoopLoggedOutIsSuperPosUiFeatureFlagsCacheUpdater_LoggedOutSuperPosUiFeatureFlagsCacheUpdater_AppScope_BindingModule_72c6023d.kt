package com.squareup.superpos.config

import dagger.Module

/** Binding module named by the app module; this build has no NoopLoggedOutIsSuperPosUiFeatureFlagsCacheUpdater to bind, so it binds nothing. */
@Module
object NoopLoggedOutIsSuperPosUiFeatureFlagsCacheUpdater_LoggedOutSuperPosUiFeatureFlagsCacheUpdater_AppScope_BindingModule_72c6023d

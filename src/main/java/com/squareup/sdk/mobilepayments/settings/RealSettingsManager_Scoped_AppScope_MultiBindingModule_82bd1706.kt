package com.squareup.sdk.mobilepayments.settings

import dagger.Module

/** Binding module named by the app module; this build has no RealSettingsManager to bind, so it binds nothing. */
@Module
object RealSettingsManager_Scoped_AppScope_MultiBindingModule_82bd1706

package com.squareup.accessibility

import dagger.Module

/** Binding module named by the app module; this build has no RealAccessibilityScrubberSetup to bind, so it binds nothing. */
@Module
object RealAccessibilityScrubberSetup_AccessibilityScrubberSetup_AppScope_BindingModule_9ab2b64e

package com.squareup.compose.overlays

import dagger.Module

/** Binding module named by the app module; this build has no NoComposeOverlaysAvailability to bind, so it binds nothing. */
@Module
object NoComposeOverlaysAvailability_ComposeOverlaysAvailability_AppScope_BindingModule_d6603e0b

package com.squareup.firebase.versions

import dagger.Module

/** Binding module named by the app module; this build has no NoOpPlayServicesVersions to bind, so it binds nothing. */
@Module
object NoOpPlayServicesVersions_PlayServicesVersions_AppScope_BindingModule_51d33de4

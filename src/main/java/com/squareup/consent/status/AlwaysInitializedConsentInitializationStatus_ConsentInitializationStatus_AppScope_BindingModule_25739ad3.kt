package com.squareup.consent.status

import dagger.Module

/** Binding module named by the app module; this build has no AlwaysInitializedConsentInitializationStatus to bind, so it binds nothing. */
@Module
object AlwaysInitializedConsentInitializationStatus_ConsentInitializationStatus_AppScope_BindingModule_25739ad3

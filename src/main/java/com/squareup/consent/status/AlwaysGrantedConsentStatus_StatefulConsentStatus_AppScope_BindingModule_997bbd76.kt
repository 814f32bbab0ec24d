package com.squareup.consent.status

import dagger.Module

/** Binding module named by the app module; this build has no AlwaysGrantedConsentStatus to bind, so it binds nothing. */
@Module
object AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76

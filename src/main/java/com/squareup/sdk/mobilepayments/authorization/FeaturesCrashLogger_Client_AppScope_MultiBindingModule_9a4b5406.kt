package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no FeaturesCrashLogger to bind, so it binds nothing. */
@Module
object FeaturesCrashLogger_Client_AppScope_MultiBindingModule_9a4b5406

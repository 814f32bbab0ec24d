package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no RealAuthorizationManager to bind, so it binds nothing. */
@Module
object RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_28ff8e5f

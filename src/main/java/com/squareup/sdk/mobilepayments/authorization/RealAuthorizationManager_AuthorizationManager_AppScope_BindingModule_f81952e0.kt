package com.squareup.sdk.mobilepayments.authorization

import dagger.Module

/** Binding module named by the app module; this build has no RealAuthorizationManager to bind, so it binds nothing. */
@Module
object RealAuthorizationManager_AuthorizationManager_AppScope_BindingModule_f81952e0

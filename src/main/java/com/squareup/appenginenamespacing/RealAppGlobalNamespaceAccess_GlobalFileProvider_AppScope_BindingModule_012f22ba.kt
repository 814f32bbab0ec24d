package com.squareup.appenginenamespacing

import dagger.Module

/** Binding module named by the app module; this build has no RealAppGlobalNamespaceAccess to bind, so it binds nothing. */
@Module
object RealAppGlobalNamespaceAccess_GlobalFileProvider_AppScope_BindingModule_012f22ba

package com.squareup.identifiers.readersdk2

import dagger.Module

/** Binding module named by the app module; this build has no MobilePaymentsSdkAppIdentifiers to bind, so it binds nothing. */
@Module
object MobilePaymentsSdkAppIdentifiers_AppIdentifiers_AppScope_BindingModule_ead28e8a

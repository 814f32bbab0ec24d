package com.squareup.cryptoattestation.compatibilitycheck

import dagger.Module

/** Binding module named by the app module; this build has no RealKeyProvisionCompatibilityChecker to bind, so it binds nothing. */
@Module
object RealKeyProvisionCompatibilityChecker_KeyProvisionCompatibilityChecker_AppScope_BindingModule_70141ea8

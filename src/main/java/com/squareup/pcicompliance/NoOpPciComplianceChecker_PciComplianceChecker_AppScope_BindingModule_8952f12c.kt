package com.squareup.pcicompliance

import dagger.Module

/** Binding module named by the app module; this build has no NoOpPciComplianceChecker to bind, so it binds nothing. */
@Module
object NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c

package com.squareup.posencryption

import dagger.Module

/** Binding module named by the app module; this build has no RealHieroglyphKeyProviderRequirementChecker to bind, so it binds nothing. */
@Module
object RealHieroglyphKeyProviderRequirementChecker_HieroglyphKeyProviderRequirementChecker_AppScope_BindingModule_ade736c6

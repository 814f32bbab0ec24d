package com.squareup.posencryption

import dagger.Module

/** Binding module named by the app module; this build has no RealHieroglyphKeyWorkflow to bind, so it binds nothing. */
@Module
object RealHieroglyphKeyWorkflow_HieroglyphKeyWorkflow_AppScope_BindingModule_772112fe

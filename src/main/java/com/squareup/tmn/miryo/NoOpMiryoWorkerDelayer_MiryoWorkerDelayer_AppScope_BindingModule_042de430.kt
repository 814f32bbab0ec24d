package com.squareup.tmn.miryo

import dagger.Module

/** Binding module named by the app module; this build has no NoOpMiryoWorkerDelayer to bind, so it binds nothing. */
@Module
object NoOpMiryoWorkerDelayer_MiryoWorkerDelayer_AppScope_BindingModule_042de430

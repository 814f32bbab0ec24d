package com.squareup.metron.logger

import dagger.Module

/** Binding module named by the app module; this build has no NoopLogForwarder to bind, so it binds nothing. */
@Module
object NoopLogForwarder_LogForwarder_AppScope_BindingModule_51b11e11

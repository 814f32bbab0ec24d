package com.squareup.cardreaders.logging

import dagger.Module

/** Binding module named by the app module; this build has no RealReaderMessageLogger to bind, so it binds nothing. */
@Module
object RealReaderMessageLogger_ReaderMessageLogger_AppScope_BindingModule_4c8bebbf

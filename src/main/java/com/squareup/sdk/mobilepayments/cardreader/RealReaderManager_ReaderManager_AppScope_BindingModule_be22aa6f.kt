package com.squareup.sdk.mobilepayments.cardreader

import dagger.Module

/** Binding module named by the app module; this build has no RealReaderManager to bind, so it binds nothing. */
@Module
object RealReaderManager_ReaderManager_AppScope_BindingModule_be22aa6f

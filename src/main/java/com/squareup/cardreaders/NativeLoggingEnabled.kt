package com.squareup.cardreaders

import javax.inject.Qualifier

/** Whether the reader core writes its own logs. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeLoggingEnabled

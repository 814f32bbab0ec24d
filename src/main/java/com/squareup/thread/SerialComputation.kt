package com.squareup.thread

import javax.inject.Qualifier

/** A coroutine context that runs one task at a time, off the main thread. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class SerialComputation

package com.squareup.thread

import javax.inject.Qualifier

/** The scheduler or coroutine context for blocking I/O, such as HTTP calls. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class IO

package com.squareup.thread

import javax.inject.Qualifier

/** Qualifies a dispatcher, scheduler or thread check for background I/O work. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IO

package com.squareup.thread

import javax.inject.Qualifier

/** Qualifies a dispatcher, scheduler or thread check for the main thread. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Main

package com.squareup.thread

import javax.inject.Qualifier

/** The scheduler or coroutine context of the main (UI) thread. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class Main

package com.squareup.thread

import javax.inject.Qualifier

/** Qualifies a dispatcher, scheduler or thread check for computation run one task at a time, in order. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SerialComputation

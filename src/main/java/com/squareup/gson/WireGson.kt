package com.squareup.gson

import javax.inject.Qualifier

/** The Gson that reads and writes the app's server bodies, Wire messages among them. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class WireGson

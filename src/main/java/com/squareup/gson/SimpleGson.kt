package com.squareup.gson

import javax.inject.Qualifier

/** A plain Gson, for JSON the app reads itself. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class SimpleGson

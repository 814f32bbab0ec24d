package com.squareup.gson

import javax.inject.Qualifier

/** Qualifies a plain [com.google.gson.Gson], with no type adapters of the app's own. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SimpleGson

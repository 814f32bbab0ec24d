package com.squareup.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides

/** The app's Gson instances. */
@Module
object GsonModule {
  /** Reads and writes server bodies field by field, under the fields' own (snake_case) names. */
  @Provides @SingleIn(AppScope::class) @WireGson
  fun provideWireGson(): Gson = GsonBuilder().serializeNulls().create()

  @Provides @SingleIn(AppScope::class) @SimpleGson
  fun provideSimpleGson(): Gson = Gson()
}

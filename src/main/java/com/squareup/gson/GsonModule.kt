package com.squareup.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.wire.Message
import dagger.Module
import dagger.Provides

/** The app's Gson instances. */
@Module
object GsonModule {
  /**
   * Reads and writes server bodies field by field under the fields' own (snake_case) names; a Wire
   * message as its declared fields only, without the runtime's own.
   */
  @Provides @SingleIn(AppScope::class) @WireGson
  fun provideWireGson(): Gson = GsonBuilder()
    .setExclusionStrategies(object : ExclusionStrategy {
      override fun shouldSkipField(field: FieldAttributes) = field.declaringClass == Message::class.java

      override fun shouldSkipClass(type: Class<*>) = false
    })
    .create()

  @Provides @SingleIn(AppScope::class) @SimpleGson
  fun provideSimpleGson(): Gson = Gson()
}

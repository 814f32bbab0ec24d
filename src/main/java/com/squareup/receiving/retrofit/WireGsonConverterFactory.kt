package com.squareup.receiving.retrofit

import com.google.gson.Gson
import com.squareup.wire.Message
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Headers

/**
 * Reads and writes Wire messages as JSON, through [gson], for the methods that declare JSON in
 * their `@Headers` (Content-Type or Accept); other methods' messages are left to the protobuf
 * converter after it.
 */
class WireGsonConverterFactory(gson: Gson) : Converter.Factory() {
  private val json = GsonConverterFactory.create(gson)

  override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
    if (isJsonMessage(type, annotations)) json.responseBodyConverter(type, annotations, retrofit) else null

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<*, RequestBody>? = if (isJsonMessage(type, methodAnnotations)) {
    json.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
  } else {
    null
  }

  private fun isJsonMessage(type: Type, methodAnnotations: Array<Annotation>) =
    Message::class.java.isAssignableFrom(getRawType(type)) &&
      methodAnnotations.filterIsInstance<Headers>().flatMap { it.value.toList() }.any {
        val name = it.substringBefore(':').trim()
        (name.equals("Content-Type", true) || name.equals("Accept", true)) && "json" in it.substringAfter(':')
      }
}

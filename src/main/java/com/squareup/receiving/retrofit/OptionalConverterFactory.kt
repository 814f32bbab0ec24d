/*
 * Lets Retrofit methods return Optional<T>: only Optional types are claimed, and T is read by the
 * next converter in the chain.
 */
package com.squareup.receiving.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Optional
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads an `Optional<T>` body: empty when the body is, else `T` through the next converter. */
class OptionalConverterFactory : Converter.Factory() {
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<ResponseBody, *>? {
    if (getRawType(type) != Optional::class.java) return null
    val delegate = retrofit.nextResponseBodyConverter<Any?>(
      this,
      getParameterUpperBound(0, type as ParameterizedType),
      annotations,
    )
    // A body of unknown length (-1) still reaches the delegate, and a null result from it also
    // gives an empty Optional.
    return Converter<ResponseBody, Optional<Any>> { body ->
      if (body.contentLength() == 0L) Optional.empty() else Optional.ofNullable(delegate.convert(body))
    }
  }
}

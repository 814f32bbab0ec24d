package com.squareup.server

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.ByteString
import okio.ByteString.Companion.toByteString
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Passes protobuf bodies through unread: a [ByteString] body is sent and received as the encoded
 * message it holds, for callers that encode or decode the message themselves.
 */
class BlindProtoConverterFactory : Converter.Factory() {
  override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
    if (type == ByteString::class.java) Converter<ResponseBody, ByteString> { it.bytes().toByteString() } else null

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<*, RequestBody>? = if (type == ByteString::class.java) {
    Converter<ByteString, RequestBody> { RequestBody(PROTOBUF, it.toByteArray()) }
  } else {
    null
  }

  private companion object {
    val PROTOBUF = "application/x-protobuf".toMediaType()
  }
}

// Stand-in for Retrofit's Wire converter: reads and writes Wire messages as protobuf.
package retrofit2.converter.wire

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Takes the generated Wire message classes, through their `ADAPTER`; returns null for others. */
class WireConverterFactory private constructor() : Converter.Factory() {
  override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
    val adapter = adapterOf(type) ?: return null
    return Converter<ResponseBody, Any?> { body -> adapter.decode(body.bytes()) }
  }

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<*, RequestBody>? {
    val adapter = adapterOf(type) ?: return null
    return Converter<Any?, RequestBody> { value -> RequestBody(PROTOBUF, adapter.encode(value)) }
  }

  private fun adapterOf(type: Type): ProtoAdapter<Any?>? {
    val raw = type as? Class<*> ?: return null
    if (!Message::class.java.isAssignableFrom(raw)) return null
    @Suppress("UNCHECKED_CAST")
    return ProtoAdapter.get(raw) as ProtoAdapter<Any?>
  }

  companion object {
    private val PROTOBUF = "application/x-protobuf".toMediaType()

    @JvmStatic
    fun create() = WireConverterFactory()
  }
}

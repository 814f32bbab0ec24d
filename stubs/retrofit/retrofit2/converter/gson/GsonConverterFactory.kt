// Stand-in for Retrofit's Gson converter: reads and writes any type as JSON with the given Gson.
package retrofit2.converter.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Takes every type, so it goes last among the converter factories. */
class GsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {
  override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
    val adapter = gson.getAdapter(TypeToken.get(type))
    return Converter<ResponseBody, Any?> { body -> body.charStream().use { adapter.fromJson(it) } }
  }

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<*, RequestBody> {
    @Suppress("UNCHECKED_CAST")
    val adapter = gson.getAdapter(TypeToken.get(type)) as com.google.gson.TypeAdapter<Any?>
    return Converter<Any?, RequestBody> { value -> RequestBody(JSON, adapter.toJson(value).toByteArray()) }
  }

  companion object {
    private val JSON = "application/json; charset=UTF-8".toMediaType()

    @JvmStatic
    fun create(gson: Gson) = GsonConverterFactory(gson)
  }
}

// Stand-in for Retrofit's Converter and Converter.Factory: turn bodies into objects and back.
package retrofit2

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody

/** Converts a [F] to a [T]: a response body to an object, or an object to a request body. */
fun interface Converter<F, T> {
  fun convert(value: F): T?

  /** Makes converters for the types it knows and returns null for the others. */
  abstract class Factory {
    open fun responseBodyConverter(
      type: Type,
      annotations: Array<Annotation>,
      retrofit: Retrofit,
    ): Converter<ResponseBody, *>? = null

    open fun requestBodyConverter(
      type: Type,
      parameterAnnotations: Array<Annotation>,
      methodAnnotations: Array<Annotation>,
      retrofit: Retrofit,
    ): Converter<*, RequestBody>? = null

    protected companion object {
      @JvmStatic fun getParameterUpperBound(index: Int, type: java.lang.reflect.ParameterizedType): Type =
        Types.parameterUpperBound(index, type)

      @JvmStatic fun getRawType(type: Type): Class<*> = Types.rawType(type)
    }
  }
}

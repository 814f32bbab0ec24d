package com.squareup.receiving.retrofit

import com.squareup.server.StandardResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads the body of a method that returns a [StandardResponse] subtype: finds the body type that
 * subtype gives [StandardResponse] and hands on to the next converter for it.
 */
class StandardResponseConverterFactory : Converter.Factory() {
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<ResponseBody, *>? {
    val bodyType = bodyType(type) ?: return null
    return retrofit.nextResponseBodyConverter<Any?>(this, bodyType, annotations)
  }

  companion object {
    /**
     * The `T` that [type] gives `StandardResponse<T>`, following type variables down the class
     * chain (e.g. `AuthenticationServiceResponse<SelectUnitResponse>` gives SelectUnitResponse);
     * null when [type] is no StandardResponse.
     */
    internal fun bodyType(type: Type): Type? {
      val bindings = mutableMapOf<TypeVariable<*>, Type>()
      fun resolved(argument: Type) = (argument as? TypeVariable<*>)?.let { bindings[it] } ?: argument
      var current: Type? = type
      while (current != null) {
        val raw = ((current as? ParameterizedType)?.rawType ?: current) as? Class<*> ?: return null
        if (current is ParameterizedType) {
          raw.typeParameters.zip(current.actualTypeArguments).forEach { (variable, argument) ->
            bindings[variable] = resolved(argument)
          }
        }
        if (raw == StandardResponse::class.java) return bindings[raw.typeParameters[0]]
        current = raw.genericSuperclass
      }
      return null
    }
  }
}

// Stand-in for Retrofit: turns an annotated service interface into HTTP calls made with OkHttp.
package retrofit2

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Creates implementations of service interfaces. Each method's annotations give the HTTP method,
 * path and headers; converter factories, asked in the order added, write and read the bodies; call
 * adapter factories turn the call into the method's return type. Suspend methods run the call and
 * return its body, or the whole [Response] where they declare one.
 */
class Retrofit private constructor(
  val baseUrl: String,
  val client: OkHttpClient,
  private val converterFactories: List<Converter.Factory>,
  private val callAdapterFactories: List<CallAdapter.Factory>,
) {
  private val serviceMethods = ConcurrentHashMap<Method, ServiceMethod>()

  @Suppress("UNCHECKED_CAST")
  fun <T> create(service: Class<T>): T {
    require(service.isInterface) { "API declarations must be interfaces." }
    val handler = InvocationHandler { proxy, method, args ->
      val arguments = args.orEmpty()
      when {
        method.declaringClass == Any::class.java -> when (method.name) {
          "equals" -> proxy === arguments[0]
          "hashCode" -> System.identityHashCode(proxy)
          else -> "Retrofit service ${service.name}"
        }
        method.isDefault -> InvocationHandler.invokeDefault(proxy, method, *arguments)
        else -> serviceMethods.getOrPut(method) { ServiceMethod(this, method) }.invoke(arguments)
      }
    }
    return Proxy.newProxyInstance(service.classLoader, arrayOf(service), handler) as T
  }

  /** The first adapter after [skipPast] (from the start when null) that takes [returnType]. */
  fun nextCallAdapter(skipPast: CallAdapter.Factory?, returnType: Type, annotations: Array<Annotation>): CallAdapter<*, *> {
    val start = callAdapterFactories.indexOf(skipPast) + 1
    for (factory in callAdapterFactories.drop(start)) factory.get(returnType, annotations, this)?.let { return it }
    if (Types.rawType(returnType) == Call::class.java && returnType is java.lang.reflect.ParameterizedType) {
      val responseType = Types.parameterUpperBound(0, returnType)
      return object : CallAdapter<Any?, Call<Any?>> {
        override fun responseType() = responseType

        override fun adapt(call: Call<Any?>) = call
      }
    }
    throw IllegalArgumentException("Could not locate call adapter for $returnType")
  }

  fun callAdapter(returnType: Type, annotations: Array<Annotation>) = nextCallAdapter(null, returnType, annotations)

  /** The first converter after [skipPast] (from the start when null) that reads [type]. */
  @Suppress("UNCHECKED_CAST")
  fun <T> nextResponseBodyConverter(
    skipPast: Converter.Factory?,
    type: Type,
    annotations: Array<Annotation>,
  ): Converter<ResponseBody, T> {
    if (type == ResponseBody::class.java) return Converter { it as T }
    val start = converterFactories.indexOf(skipPast) + 1
    for (factory in converterFactories.drop(start)) {
      factory.responseBodyConverter(type, annotations, this)?.let { return it as Converter<ResponseBody, T> }
    }
    throw IllegalArgumentException("Could not locate ResponseBody converter for $type")
  }

  fun <T> responseBodyConverter(type: Type, annotations: Array<Annotation>): Converter<ResponseBody, T> =
    nextResponseBodyConverter(null, type, annotations)

  /** The first converter that writes [type] as a request body. */
  @Suppress("UNCHECKED_CAST")
  fun <T> requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
  ): Converter<T, RequestBody> {
    if (type == RequestBody::class.java) return Converter { it as RequestBody }
    for (factory in converterFactories) {
      factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this)
        ?.let { return it as Converter<T, RequestBody> }
    }
    throw IllegalArgumentException("Could not locate RequestBody converter for $type")
  }

  /** Configures a [Retrofit]; [baseUrl] and [client] are needed. */
  class Builder {
    private var baseUrl: String? = null
    private var client: OkHttpClient? = null
    private val converterFactories = mutableListOf<Converter.Factory>()
    private val callAdapterFactories = mutableListOf<CallAdapter.Factory>()

    /** The URL that relative paths resolve against; it must end in `/`. */
    fun baseUrl(baseUrl: String) = apply {
      require(baseUrl.endsWith("/")) { "baseUrl must end in /: $baseUrl" }
      this.baseUrl = baseUrl
    }

    fun client(client: OkHttpClient) = apply { this.client = client }

    fun addConverterFactory(factory: Converter.Factory) = apply { converterFactories += factory }

    fun addCallAdapterFactory(factory: CallAdapter.Factory) = apply { callAdapterFactories += factory }

    fun build() = Retrofit(
      checkNotNull(baseUrl) { "Base URL required." },
      client ?: OkHttpClient(),
      converterFactories.toList(),
      callAdapterFactories.toList(),
    )
  }
}

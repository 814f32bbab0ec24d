// Part of the Retrofit stand-in: one service method, read from its annotations, and its calls.
package retrofit2

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.net.URI
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal class ServiceMethod(private val retrofit: Retrofit, method: Method) {
  private val httpMethod: String
  private val path: String
  private val headers: List<Pair<String, String>>
  private val parameters: List<Annotation?>
  private val bodyConverter: Converter<Any?, RequestBody>?
  private val isSuspend: Boolean
  private val suspendWantsResponse: Boolean
  private val callAdapter: CallAdapter<Any?, Any?>?
  private val responseConverter: Converter<ResponseBody, Any?>

  init {
    val annotations = method.annotations
    val post = annotations.filterIsInstance<POST>().firstOrNull()
    val get = annotations.filterIsInstance<GET>().firstOrNull()
    // Only POST and GET are handled here, and POST wins when both are present; Retrofit has more
    // HTTP methods and rejects a second method annotation.
    httpMethod = if (post != null) "POST" else if (get != null) "GET" else error("No HTTP method on $method")
    path = post?.value ?: get!!.value
    headers = annotations.filterIsInstance<Headers>().flatMap { it.value.toList() }.map {
      it.substringBefore(':').trim() to it.substringAfter(':').trim()
    }
    val types = method.genericParameterTypes
    isSuspend = types.lastOrNull()?.let { Types.rawType(it) } == Continuation::class.java
    val count = if (isSuspend) types.size - 1 else types.size
    // Every parameter must carry @Body or @Header here; Retrofit also takes @Query, @Path, @Field
    // and others.
    parameters = (0 until count).map { index ->
      method.parameterAnnotations[index].firstOrNull { it is Body || it is Header }
        ?: error("Parameter $index of $method has neither @Body nor @Header")
    }
    // Unlike Retrofit, nothing here rejects @Body on a GET or a second @Body parameter; the last
    // one becomes the body, written with the first one's converter.
    val bodyIndex = parameters.indexOfFirst { it is Body }
    bodyConverter = if (bodyIndex < 0) null else {
      retrofit.requestBodyConverter(types[bodyIndex], method.parameterAnnotations[bodyIndex], annotations)
    }
    @Suppress("UNCHECKED_CAST")
    if (isSuspend) {
      // A suspend method's result type is the argument of its Continuation, as `? super T`.
      val result = Types.parameterUpperBound(0, types.last() as ParameterizedType)
      suspendWantsResponse = Types.rawType(result) == Response::class.java
      val bodyType = if (suspendWantsResponse) Types.parameterUpperBound(0, result as ParameterizedType) else result
      callAdapter = null
      responseConverter = retrofit.responseBodyConverter(bodyType, annotations)
    } else {
      suspendWantsResponse = false
      callAdapter = retrofit.callAdapter(method.genericReturnType, annotations) as CallAdapter<Any?, Any?>
      responseConverter = retrofit.responseBodyConverter(callAdapter.responseType(), annotations)
    }
  }

  fun invoke(args: Array<out Any?>): Any? {
    if (!isSuspend) return callAdapter!!.adapt(HttpCall(args))
    @Suppress("UNCHECKED_CAST")
    val continuation = args.last() as Continuation<Any?>
    val call = HttpCall(args.copyOf(args.size - 1))
    val block: suspend () -> Any? = {
      val response = runInterruptible(Dispatchers.IO) { call.execute() }
      when {
        suspendWantsResponse -> response
        response.isSuccessful -> response.body()
        else -> throw HttpException(response)
      }
    }
    return try {
      block.startCoroutineUninterceptedOrReturn(continuation)
    } catch (e: Exception) {
      // Thrown before the first suspension: hand it to the caller through its continuation, since
      // the proxy would wrap a checked exception the interface does not declare.
      Dispatchers.Default.dispatch(continuation.context, Runnable { continuation.intercepted().resumeWithException(e) })
      COROUTINE_SUSPENDED
    }
  }

  private fun toRequest(args: Array<out Any?>): Request {
    val url = URI.create(retrofit.baseUrl).resolve(path).toString()
    val builder = Request.Builder().url(url)
    headers.forEach { (name, value) -> builder.addHeader(name, value) }
    var body: RequestBody? = null
    parameters.forEachIndexed { index, annotation ->
      when (annotation) {
        is Header -> args[index]?.let { builder.addHeader(annotation.value, it.toString()) }
        is Body -> body = bodyConverter!!.convert(args[index])
      }
    }
    return builder.method(httpMethod, body ?: if (httpMethod == "POST") RequestBody(null, ByteArray(0)) else null).build()
  }

  private fun toResponse(raw: okhttp3.Response): Response<Any?> {
    val body = raw.body ?: ResponseBody(null, ByteArray(0))
    if (!raw.isSuccessful) return Response(raw, null, body)
    // No content: nothing to convert.
    if (raw.code == 204 || raw.code == 205) return Response(raw, null, null)
    return Response(raw, responseConverter.convert(body), null)
  }

  /** One invocation with its arguments; each [execute] sends it again. */
  private inner class HttpCall(private val args: Array<out Any?>) : Call<Any?> {
    /**
     * Each execute sends the request again, where Retrofit's call throws IllegalStateException
     * when executed a second time.
     */
    override fun execute(): Response<Any?> = toResponse(retrofit.client.newCall(toRequest(args)).execute())

    override fun request(): Request = toRequest(args)

    override fun clone(): Call<Any?> = HttpCall(args)
  }
}

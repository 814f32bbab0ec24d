package com.squareup.receiving.retrofit

import com.squareup.server.SessionExpiredHandler
import com.squareup.server.StandardResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.coroutines.CoroutineContext
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts methods that return a [StandardResponse] subtype: builds it, through its constructor that
 * takes a [StandardResponse.Factory], over a `Single<Response<T>>` from the next call adapter (which
 * picks the thread the call runs on). Session expiries are posted on [mainScheduler] for Rx callers
 * and in [mainContext] for suspending ones.
 */
class StandardResponseCallAdapterFactory(
  private val mainScheduler: Scheduler,
  private val mainContext: CoroutineContext,
  private val sessionExpiredHandler: SessionExpiredHandler,
) : CallAdapter.Factory() {
  @Suppress("UNCHECKED_CAST")
  override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    val bodyType = StandardResponseConverterFactory.bodyType(returnType) ?: return null
    val singleOfResponse = Parameterized(Single::class.java, Parameterized(Response::class.java, bodyType))
    val responses = retrofit.nextCallAdapter(this, singleOfResponse, annotations) as CallAdapter<Any?, Single<Response<Any?>>>
    val bodyConverter = retrofit.responseBodyConverter<Any?>(bodyType, annotations)
    val constructor = getRawType(returnType).getDeclaredConstructor(StandardResponse.Factory::class.java)
    constructor.isAccessible = true
    return object : CallAdapter<Any?, Any> {
      // Read through StandardResponseConverterFactory, which finds the body type again.
      override fun responseType() = returnType

      override fun adapt(call: Call<Any?>): Any = constructor.newInstance(
        StandardResponse.Factory(responses.adapt(call), bodyConverter, mainScheduler, mainContext, sessionExpiredHandler),
      )
    }
  }

  private class Parameterized(private val raw: Class<*>, private val argument: Type) : ParameterizedType {
    override fun getRawType() = raw

    override fun getActualTypeArguments() = arrayOf(argument)

    override fun getOwnerType(): Type? = null
  }
}

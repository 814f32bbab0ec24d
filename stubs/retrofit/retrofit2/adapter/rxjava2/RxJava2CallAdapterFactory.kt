// Stand-in for Retrofit's RxJava 2 call adapter: service methods that return a Single.
package retrofit2.adapter.rxjava2

import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts methods that return `Single<T>` (the body; a non-2xx status fails with [HttpException]) or
 * `Single<Response<T>>` (every answer). Each subscription sends the request again, on [scheduler].
 */
class RxJava2CallAdapterFactory private constructor(private val scheduler: Scheduler) : CallAdapter.Factory() {
  override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    if (getRawType(returnType) != Single::class.java) return null
    val inner = getParameterUpperBound(0, returnType as ParameterizedType)
    val wantsResponse = getRawType(inner) == Response::class.java
    val bodyType = if (wantsResponse) getParameterUpperBound(0, inner as ParameterizedType) else inner
    return object : CallAdapter<Any?, Single<Any>> {
      override fun responseType() = bodyType

      override fun adapt(call: Call<Any?>): Single<Any> = Single.fromCallable<Any> {
        val response = call.clone().execute()
        when {
          wantsResponse -> response
          response.isSuccessful -> response.body() ?: throw NullPointerException("Null body in $response")
          else -> throw HttpException(response)
        }
      }.subscribeOn(scheduler)
    }
  }

  companion object {
    /** Calls subscribe on [scheduler]. */
    @JvmStatic
    fun createWithScheduler(scheduler: Scheduler) = RxJava2CallAdapterFactory(scheduler)
  }
}

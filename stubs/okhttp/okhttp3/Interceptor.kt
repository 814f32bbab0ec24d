// Stand-in for OkHttp's Interceptor: observes or rewrites a call on its way to the network.
package okhttp3

/** Observes, rewrites or short-cuts a call; each interceptor hands on through [Chain.proceed]. */
fun interface Interceptor {
  fun intercept(chain: Chain): Response

  /** The rest of the interceptor chain, as seen by one interceptor. */
  interface Chain {
    fun request(): Request

    fun proceed(request: Request): Response
  }
}

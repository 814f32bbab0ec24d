// Stand-in for Retrofit's HttpException: thrown where a body was expected but the status was not 2xx.
package retrofit2

/** A non-2xx [response] met where only a body could be handed on. */
class HttpException(@Transient private val response: Response<*>) :
  RuntimeException("HTTP ${response.code()} ${response.message()}".trim()) {
  fun code(): Int = response.code()

  fun response(): Response<*> = response
}

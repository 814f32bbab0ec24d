// Stand-in for Retrofit's Response: the raw HTTP response with its converted body.
package retrofit2

import okhttp3.ResponseBody

/** The HTTP answer to a [Call]: the converted [body] on success, the [errorBody] otherwise. */
class Response<T> internal constructor(
  private val raw: okhttp3.Response,
  private val body: T?,
  private val errorBody: ResponseBody?,
) {
  fun raw(): okhttp3.Response = raw

  fun code(): Int = raw.code

  fun message(): String = raw.message

  /** True for codes 200 to 299. */
  val isSuccessful: Boolean get() = raw.isSuccessful

  fun body(): T? = body

  fun errorBody(): ResponseBody? = errorBody

  override fun toString() = raw.toString()
}

// Stand-in for OkHttp's Response: the status, headers and body a server answered.
package okhttp3

/** An HTTP response to [request]. */
class Response(
  val request: Request,
  val code: Int,
  val message: String,
  val headers: List<Pair<String, String>>,
  val body: ResponseBody?,
) {
  /** True for codes 200 to 299. */
  val isSuccessful: Boolean get() = code in 200..299

  fun header(name: String): String? = headers.lastOrNull { it.first.equals(name, ignoreCase = true) }?.second

  override fun toString() = "Response{code=$code, url=${request.url}}"
}

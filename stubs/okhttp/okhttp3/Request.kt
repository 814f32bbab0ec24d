// Stand-in for OkHttp's Request and its Builder: an HTTP request about to be sent.
package okhttp3

/** An HTTP request: [method], absolute [url], [headers] in order, and an optional [body]. */
class Request private constructor(builder: Builder) {
  val url: String = requireNotNull(builder.url) { "url == null" }
  val method: String = builder.method
  val headers: List<Pair<String, String>> = builder.headers.toList()
  val body: RequestBody? = builder.body

  /** The last value of the header [name], compared without case. */
  fun header(name: String): String? = headers.lastOrNull { it.first.equals(name, ignoreCase = true) }?.second

  fun newBuilder() = Builder(this)

  override fun toString() = "Request{method=$method, url=$url}"

  /** Builds a [Request]; a copy of another one through [Request.newBuilder]. */
  class Builder() {
    internal var url: String? = null
    internal var method = "GET"
    internal val headers = mutableListOf<Pair<String, String>>()
    internal var body: RequestBody? = null

    internal constructor(request: Request) : this() {
      url = request.url
      method = request.method
      headers += request.headers
      body = request.body
    }

    fun url(url: String) = apply { this.url = url }

    /** Sets [name] to [value] alone, replacing any earlier values. */
    fun header(name: String, value: String) = removeHeader(name).addHeader(name, value)

    /** Adds a value for [name], keeping earlier ones. */
    fun addHeader(name: String, value: String) = apply { headers += name to value }

    fun removeHeader(name: String) = apply { headers.removeAll { it.first.equals(name, ignoreCase = true) } }

    fun method(method: String, body: RequestBody?) = apply {
      this.method = method
      this.body = body
    }

    fun get() = method("GET", null)

    fun post(body: RequestBody) = method("POST", body)

    fun build() = Request(this)
  }
}

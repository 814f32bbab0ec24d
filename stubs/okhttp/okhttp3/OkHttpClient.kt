// Stand-in for OkHttp's OkHttpClient and its Builder. Requests really go over a socket: the JDK's
// java.net.http client does the transport, behind the application and network interceptors.
package okhttp3

import java.io.InterruptedIOException
import java.net.URI
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.MediaType.Companion.toMediaType

/**
 * Sends [Request]s: application interceptors first, in the order added, then network interceptors,
 * then the network. Clients made from one another through [newBuilder] share the [connectionPool].
 */
class OkHttpClient private constructor(builder: Builder) {
  val interceptors: List<Interceptor> = builder.interceptors.toList()
  val networkInterceptors: List<Interceptor> = builder.networkInterceptors.toList()
  val sslSocketFactory: SSLSocketFactory? = builder.sslSocketFactory
  val trustManager: X509TrustManager? = builder.trustManager
  val connectionPool: ConnectionPool = builder.connectionPool
  val connectTimeoutMillis: Long = builder.connectTimeoutMillis
  val readTimeoutMillis: Long = builder.readTimeoutMillis
  /**
   * Only the trust manager reaches the connection: it goes into a fresh TLS context, and the given
   * sslSocketFactory is kept but never used to connect, unlike OkHttp, which makes its TLS sockets
   * with that factory.
   */
  private val sslContext: SSLContext? = trustManager?.let { manager ->
    SSLContext.getInstance("TLS").apply { init(null, arrayOf(manager), null) }
  }

  constructor() : this(Builder())

  fun newBuilder() = Builder(this)

  fun newCall(request: Request): Call = object : Call {
    override fun request() = request

    // Network interceptors run once per call here, straight after the application ones; in OkHttp
    // they sit behind its own retry, redirect and cache steps and run for each network request,
    // while here the JDK client follows redirects without them seeing it.
    override fun execute(): Response = RealChain(interceptors + networkInterceptors, 0, request).proceed(request)
  }

  private inner class RealChain(
    private val chain: List<Interceptor>,
    private val index: Int,
    private val request: Request,
  ) : Interceptor.Chain {
    override fun request() = request

    override fun proceed(request: Request): Response = when {
      index < chain.size -> chain[index].intercept(RealChain(chain, index + 1, request))
      else -> send(request)
    }
  }

  private fun send(request: Request): Response {
    val body = request.body
    val jdkRequest = HttpRequest.newBuilder(URI.create(request.url))
      .timeout(Duration.ofMillis(readTimeoutMillis))
      .method(
        request.method,
        body?.let { HttpRequest.BodyPublishers.ofByteArray(it.bytes) } ?: HttpRequest.BodyPublishers.noBody(),
      )
      .apply {
        // The JDK sets these itself and refuses them from callers.
        request.headers.filter { it.first.lowercase() !in JDK_HEADERS }.forEach { (name, value) -> header(name, value) }
        if (request.header("Content-Type") == null) body?.contentType?.let { header("Content-Type", it.toString()) }
      }
      .build()
    val answer = try {
      connectionPool.transport(connectTimeoutMillis, sslContext)
        .send(jdkRequest, HttpResponse.BodyHandlers.ofByteArray())
    } catch (e: InterruptedException) {
      Thread.currentThread().interrupt()
      throw InterruptedIOException("Interrupted: ${request.url}")
    }
    val headers = answer.headers().map().flatMap { (name, values) -> values.map { name to it } }
    val contentType = answer.headers().firstValue("Content-Type").orElse(null)?.toMediaType()
    // The message is always empty here, unlike OkHttp, which gives the reason phrase of an
    // HTTP/1.1 status line.
    return Response(request, answer.statusCode(), "", headers, ResponseBody(contentType, answer.body()))
  }

  private companion object {
    val JDK_HEADERS = setOf("connection", "content-length", "expect", "host", "upgrade")
  }

  /** Configures an [OkHttpClient]; [build] makes it. */
  class Builder() {
    internal val interceptors = mutableListOf<Interceptor>()
    internal val networkInterceptors = mutableListOf<Interceptor>()
    internal var sslSocketFactory: SSLSocketFactory? = null
    internal var trustManager: X509TrustManager? = null
    internal var connectionPool = ConnectionPool()
    internal var connectTimeoutMillis = 10_000L
    internal var readTimeoutMillis = 10_000L

    internal constructor(client: OkHttpClient) : this() {
      interceptors += client.interceptors
      networkInterceptors += client.networkInterceptors
      sslSocketFactory = client.sslSocketFactory
      trustManager = client.trustManager
      connectionPool = client.connectionPool
      connectTimeoutMillis = client.connectTimeoutMillis
      readTimeoutMillis = client.readTimeoutMillis
    }

    fun addInterceptor(interceptor: Interceptor) = apply { interceptors += interceptor }

    fun addNetworkInterceptor(interceptor: Interceptor) = apply { networkInterceptors += interceptor }

    /** TLS for https URLs: the [trustManager] decides which servers to trust. */
    fun sslSocketFactory(sslSocketFactory: SSLSocketFactory, trustManager: X509TrustManager) = apply {
      this.sslSocketFactory = sslSocketFactory
      this.trustManager = trustManager
    }

    fun connectionPool(connectionPool: ConnectionPool) = apply { this.connectionPool = connectionPool }

    fun connectTimeout(timeout: Long, unit: TimeUnit) = apply { connectTimeoutMillis = unit.toMillis(timeout) }

    /** How long to wait for the whole answer once connected. */
    fun readTimeout(timeout: Long, unit: TimeUnit) = apply { readTimeoutMillis = unit.toMillis(timeout) }

    fun build() = OkHttpClient(this)
  }
}

// Stand-in for OkHttp's ConnectionPool: clients that share a pool share their open connections.
package okhttp3

import java.net.http.HttpClient
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

/**
 * Holds the connections of every client built with it. Here the JDK's [HttpClient] keeps the open
 * connections, so the pool keeps one JDK client per connect timeout and TLS set-up and hands the
 * same one to every [OkHttpClient] that asks with those settings.
 */
class ConnectionPool(
  val maxIdleConnections: Int = 5,
  keepAliveDuration: Long = 5,
  timeUnit: TimeUnit = TimeUnit.MINUTES,
) {
  val keepAliveMillis: Long = timeUnit.toMillis(keepAliveDuration)
  private val transports = mutableMapOf<Pair<Long, SSLContext?>, HttpClient>()

  @Synchronized
  internal fun transport(connectTimeoutMillis: Long, sslContext: SSLContext?): HttpClient =
    transports.getOrPut(connectTimeoutMillis to sslContext) {
      HttpClient.newBuilder()
        .version(HttpClient.Version.HTTP_1_1)
        .followRedirects(HttpClient.Redirect.NORMAL)
        .connectTimeout(Duration.ofMillis(connectTimeoutMillis))
        .apply { sslContext?.let { sslContext(it) } }
        .build()
    }
}

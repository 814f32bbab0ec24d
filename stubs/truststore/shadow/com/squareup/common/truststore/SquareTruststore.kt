// Stand-in for the relocated Square trust store library: gives the platform's trust manager and a
// TLS socket factory over it, since the maker's own certificate set is not to be had.
package shadow.com.squareup.common.truststore

import android.app.Application
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The trust manager for the app's TLS connections and a socket factory that uses it. */
class SquareTruststore private constructor(
  val trustManager: X509TrustManager,
  val sslSocketFactory: SSLSocketFactory,
) {
  companion object {
    @JvmStatic
    fun create(@Suppress("UNUSED_PARAMETER") application: Application): SquareTruststore {
      val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
      factory.init(null as KeyStore?)
      val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
      val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
      return SquareTruststore(trustManager, context.socketFactory)
    }
  }
}

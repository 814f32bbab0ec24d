// Stand-in for OkHttp's Credentials: builds HTTP Basic authorization values.
package okhttp3

import java.util.Base64

/** Builds Authorization header values. */
object Credentials {
  /** `Basic base64(user:password)`, as RFC 7617 defines it. */
  @JvmStatic
  fun basic(username: String, password: String): String =
    "Basic " + Base64.getEncoder().encodeToString("$username:$password".toByteArray(Charsets.ISO_8859_1))
}

// Part of the stand-in server: the keys EBT PINs are encrypted with.
package standin.server

import com.squareup.sdk.mobilepayments.services.refund.EbtEncryptionKey
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/** Issues a new AES key to each logged-in call, and keeps it under its sealed ticket. */
class EbtKeyEndpoints(private val server: StandInServer) {
  /** The keys issued, by sealed ticket. */
  val keys = ConcurrentHashMap<String, ByteArray>()
  private val random = SecureRandom()

  fun install() {
    server.route("POST", "/v2/ebt/encryption-key") { call ->
      server.auth.session(call) ?: return@route Reply(401)
      val key = ByteArray(KEY_BYTES).also(random::nextBytes)
      val ticket = "ticket-${keys.size + 1}"
      keys[ticket] = key
      Reply(200, EbtEncryptionKey(Base64.getEncoder().encodeToString(key), ticket))
    }
  }

  private companion object {
    const val KEY_BYTES = 16
  }
}

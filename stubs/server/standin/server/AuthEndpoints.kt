// Part of the stand-in server: log-in, sessions, two-factor codes, password resets and log-out,
// over the accounts of its data file.
package standin.server

import com.squareup.protos.register.api.DeliverPasswordResetEmailRequest
import com.squareup.protos.register.api.DeliverPasswordResetEmailResponse
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The account endpoints and their state: issued sessions, sent codes, reset requests. */
class AuthEndpoints(private val server: StandInServer) {
  /** Sessions by token. A session of a two-factor account is [Session.verified] once its code was given. */
  val sessions = ConcurrentHashMap<String, Session>()

  /** The last code sent to each phone. */
  val sentCodes = ConcurrentHashMap<String, String>()

  /** The aliases password resets were sent for. */
  val passwordResets = CopyOnWriteArrayList<String>()

  private val random = SecureRandom()

  fun install() {
    server.route("POST", "/1.0/password/deliver") { call ->
      val request = call.read(DeliverPasswordResetEmailRequest::class.java)
      val alias = request.email ?: request.phone ?: throw BadRequest("no email or phone")
      val account = server.accounts.byEmail(request.email) ?: server.accounts.byPhone(request.phone)
      val response = DeliverPasswordResetEmailResponse.Builder()
      if (account == null) {
        response.success(false).message("No account uses $alias.")
      } else {
        passwordResets += alias
        StandInServer.log("password reset sent for $alias")
        response.success(true).message("Password reset instructions were sent to $alias.")
      }
      Reply(200, response.build())
    }
    server.route("POST", "/1.0/logout") { call ->
      val session = session(call) ?: return@route Reply(401)
      sessions.remove(session.token)
      Reply(200, mapOf("success" to true))
    }
    server.route("GET", "/mp/status") { call ->
      val session = session(call) ?: return@route Reply(401)
      Reply(200, session.status())
    }
    server.route("POST", "/services/squareup.multipass.external.MultipassAppService/AppUpdateDeviceId") { call ->
      session(call) ?: return@route Reply(401)
      Reply(200, mapOf("success" to true))
    }
  }

  /** A new session for [account], in [unit] (and its merchant) where given. */
  fun issue(account: Account, verified: Boolean, unit: AccountUnit? = null, merchantToken: String? = unit?.merchant_token) =
    Session(token(), account, verified, merchantToken, unit?.unit_token).also { sessions[it.token] = it }

  /** The verified session the call's Authorization header names, or null. */
  fun session(call: ServerCall): Session? = sessionAllowingUnverified(call)?.takeIf { it.verified }

  fun sessionAllowingUnverified(call: ServerCall): Session? = call.authorizationToken?.let(sessions::get)

  private fun token() = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }

  /** A six-digit code for [phone], kept as the one to check. */
  fun sendCode(phone: String): String = "%06d".format(random.nextInt(1_000_000)).also {
    sentCodes[phone] = it
    StandInServer.log("two-factor code for $phone: $it")
  }

  /** An issued session: whose it is, whether it passed two-factor, and its merchant and unit. */
  class Session(
    val token: String,
    val account: Account,
    val verified: Boolean,
    val merchantToken: String?,
    val unitToken: String?,
    val createdMillis: Long = System.currentTimeMillis(),
  ) {
    /** The JSON of `/mp/status`. */
    fun status(): Map<String, Any?> {
      val now = System.currentTimeMillis()
      return mapOf(
        "expire_timestamp" to createdMillis + SESSION_MILLIS,
        "max_idle_minutes" to 60,
        "current_idle_minutes" to 0,
        "has_password" to true,
        "requires_two_factor" to (account.two_factor_phone != null),
        "current_server_timestamp" to now,
        "can_use_sms" to true,
        "merchant_token" to merchantToken.orEmpty(),
        "unit_token" to unitToken.orEmpty(),
        "person_token" to account.person_token,
      )
    }
  }

  private companion object {
    const val SESSION_MILLIS = 12 * 60 * 60 * 1000L
  }
}

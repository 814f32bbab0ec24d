// Part of the stand-in server: log-in, sessions, two-factor codes, password resets and log-out,
// over the accounts of its data file.
package standin.server

import com.squareup.protos.multipass.common.SmsTwoFactor
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.external.AppMerchantSelectRequest
import com.squareup.protos.multipass.external.AppMerchantSelectResponse
import com.squareup.protos.multipass.external.ChangePasswordRequest
import com.squareup.protos.multipass.external.ChangePasswordResponse
import com.squareup.protos.multipass.external.CheckLoginRequirementsRequest
import com.squareup.protos.multipass.external.CheckLoginRequirementsResponse
import com.squareup.protos.multipass.external.Error
import com.squareup.protos.multipass.external.LogoutAllRequest
import com.squareup.protos.multipass.external.LogoutAllResponse
import com.squareup.protos.multipass.frontend.ChangeAliasRequest
import com.squareup.protos.multipass.frontend.ChangeAliasResponse
import com.squareup.protos.multipass.service.DisplayUnit
import com.squareup.protos.multipass.service.GetDisplayUnitsResponse
import com.squareup.protos.multipass.service.ListActiveSessionsRequest
import com.squareup.protos.multipass.service.ListActiveSessionsResponse
import com.squareup.protos.register.api.DeliverPasswordResetEmailRequest
import com.squareup.protos.register.api.DeliverPasswordResetEmailResponse
import com.squareup.protos.register.api.GetDisplayUnitsRequest
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.protos.register.api.Unit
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
    server.route("POST", "$AUTH/Login") { call -> login(call.read(LoginRequest::class.java)) }
    server.route("POST", "$AUTH/SelectUnit") { call ->
      val session = session(call) ?: return@route Reply(401)
      val unit = session.account.units.firstOrNull { it.unit_token == call.read(SelectUnitRequest::class.java).unit_token }
      val response = SelectUnitResponse.Builder()
      if (unit == null) {
        response.error_title("Unknown location").error_message("This account has no such location.")
      } else {
        response.session_token(issue(session.account, verified = true, unit).token)
      }
      Reply(200, response.build())
    }
    server.route("POST", "$APP/AppMerchantSelect") { call ->
      val session = session(call) ?: return@route Reply(401)
      val merchant = call.read(AppMerchantSelectRequest::class.java).merchant_token
      // No merchant deselects it: a session of the person alone.
      val token = when {
        merchant.isEmpty() -> issue(session.account, verified = true).token
        session.account.units.any { it.merchant_token == merchant } -> issue(session.account, verified = true, merchantToken = merchant).token
        else -> ""
      }
      Reply(200, AppMerchantSelectResponse(session_token = token))
    }
    server.route("POST", "$AUTH/GetDisplayUnits") { call ->
      val session = session(call) ?: return@route Reply(401)
      val merchant = call.read(GetDisplayUnitsRequest::class.java).merchant_token
      val units = session.account.units.filter { merchant.isNullOrEmpty() || it.merchant_token == merchant }.map {
        DisplayUnit.Builder().unit_token(it.unit_token).merchant_token(it.merchant_token)
          .merchant_display_name(it.merchant_display_name).unit_display_name(it.unit_display_name).build()
      }
      Reply(200, GetDisplayUnitsResponse.Builder().display_units(units).build())
    }
    server.route("POST", "/services/squareup.multipass.frontend.AccountService/ChangeAlias") { call ->
      val session = session(call) ?: return@route Reply(401)
      val email = call.read(ChangeAliasRequest::class.java).email.orEmpty().trim()
      val owner = server.accounts.byEmail(email)
      val error = when {
        '@' !in email -> Error.INVALID_EMAIL
        owner != null && owner !== session.account -> Error.EMAIL_TAKEN
        else -> Error.NO_ERROR.also { session.account.email = email }
      }
      Reply(200, ChangeAliasResponse.Builder().error(error).build())
    }
    server.route("POST", "$EXTERNAL/CheckLoginRequirements") { call ->
      val alias = call.read(CheckLoginRequirementsRequest::class.java).alias.orEmpty()
      val isPhone = '@' !in alias
      val known = if (isPhone) server.accounts.byPhone(alias) else server.accounts.byEmail(alias)
      val response = CheckLoginRequirementsResponse.Builder().alias_is_phone(isPhone).password_is_one_time(false)
        .captcha_required(false).error(if (known == null) Error.GENERIC_ERROR else Error.NO_ERROR)
      Reply(200, response.build())
    }
    server.route("POST", "$EXTERNAL/ChangePassword") { call ->
      val session = session(call) ?: return@route Reply(401)
      val password = call.read(ChangePasswordRequest::class.java).password.orEmpty()
      val error = if (password.length < 8) Error.INVALID_PASSWORD else Error.NO_ERROR.also { session.account.password = password }
      Reply(200, ChangePasswordResponse.Builder().error(error).build())
    }
    server.route("POST", "$EXTERNAL/LogoutAll") { call ->
      val session = sessionAllowingUnverified(call) ?: return@route Reply(401)
      call.read(LogoutAllRequest::class.java)
      sessions.values.removeIf { it.account === session.account }
      Reply(200, LogoutAllResponse.Builder().build())
    }
    server.route("POST", "$EXTERNAL/ListActiveSessions") { call ->
      val session = session(call) ?: return@route Reply(401)
      call.read(ListActiveSessionsRequest::class.java)
      val count = sessions.values.count { it.account === session.account }
      Reply(200, ListActiveSessionsResponse.Builder().active_session_count(count).build())
    }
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

  /**
   * Checks the credential: a device code alone, or an email or phone with its password. A
   * two-factor account then needs the code last sent to its phone, in the request or through
   * UpgradeSessionTwoFactor with the unverified session answered here. Wrong credentials answer 401
   * with the error in the body.
   */
  private fun login(request: LoginRequest): Reply {
    val account = when {
      request.device_code != null -> server.accounts.byDeviceCode(request.device_code)
      request.email != null -> server.accounts.byEmail(request.email)?.takeIf { it.password == request.password }
      request.phone != null -> server.accounts.byPhone(request.phone)?.takeIf { it.password == request.password }
      else -> throw BadRequest("no email, phone or device code")
    } ?: return Reply(401, loginError("Incorrect credentials", "The email, phone, password or device code is not right."))
    val phone = account.two_factor_phone
    val response = LoginResponse.Builder().person_token(account.person_token).has_email(true).has_password(true)
      .server_timestamp(System.currentTimeMillis()).can_use_sms(true).requires_two_factor(phone != null)
    if (phone != null && request.device_code == null && request.verification_code == null) {
      response.two_factor_details(listOf(twoFactorDetails(phone)))
      return Reply(200, response.session_token(issue(account, verified = false).token).build())
    }
    if (phone != null && request.device_code == null && !takeCode(phone, request.verification_code)) {
      return Reply(401, loginError("Incorrect code", "The verification code is not right."))
    }
    val units = account.units.map {
      Unit.Builder().unit_token(it.unit_token).merchant_token(it.merchant_token)
        .merchant_display_name(it.merchant_display_name).unit_display_name(it.unit_display_name).build()
    }
    return Reply(200, response.session_token(issue(account, verified = true).token).unit(units).build())
  }

  private fun loginError(title: String, message: String) =
    LoginResponse.Builder().error_title(title).error_message(message).build()

  /** The SMS two-factor method of [phone], its number masked but for the last digits. */
  fun twoFactorDetails(phone: String): TwoFactorDetails = TwoFactorDetails.Builder()
    .description("SMS to ${"•".repeat(4)}${phone.filter(Char::isDigit).takeLast(4)}")
    .sms(SmsTwoFactor.Builder().phone(phone).build())
    .build()

  /** Whether [code] is the one last sent to [phone]; a right code is used up. */
  fun takeCode(phone: String, code: String?): Boolean = code != null && sentCodes.remove(phone, code)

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
    const val AUTH = "/services/squareup.register.api.AuthService"
    const val APP = "/services/squareup.multipass.external.MultipassAppService"
    const val EXTERNAL = "/services/squareup.multipass.external.MultipassExternalService"
    const val SESSION_MILLIS = 12 * 60 * 60 * 1000L
  }
}

/*
 * Adapts the InternalAuthenticationService endpoints to the app's two result types. Each call
 * awaits a ReceivedResponse and then takes one of two paths. One path is toFallible, after which
 * the HTTP error and the body's error code are mapped to that call's own error type. The other is
 * toCallResult, which builds the older AuthenticationCallResult used by login, selectMerchant and
 * selectUnit. Calls on a session turn its token into a header value through header, and secret
 * values are exposed only while the request or header is built.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.AuthenticationCallResult.Failure.FailureWithAlert
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.FailureWithWarning
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.AuthenticationService.ChangeAliasResponse
import com.squareup.authenticator.services.AuthenticationService.ChangePasswordResponse
import com.squareup.authenticator.services.AuthenticationService.CheckLoginResponse
import com.squareup.authenticator.services.internal.InternalAuthenticationService
import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.HttpError
import com.squareup.authenticator.services.result.flatMap
import com.squareup.captcha.CaptchaVerifier
import com.squareup.http.AuthorizationHeaders
import com.squareup.protos.multipass.external.AppMerchantSelectRequest
import com.squareup.protos.multipass.external.AppMerchantSelectResponse
import com.squareup.protos.multipass.external.ChangePasswordRequest
import com.squareup.protos.multipass.external.CheckLoginRequirementsRequest
import com.squareup.protos.multipass.external.Error
import com.squareup.protos.multipass.frontend.ChangeAliasRequest
import com.squareup.protos.multipass.mobile.Alert
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.receiving.ReceivedResponse
import com.squareup.util.Secret
import com.squareup.util.SecretReader

/**
 * [AuthenticationService] over the server's authentication endpoints. Calls on a session send its
 * token as the Authorization header.
 */
@Suppress("DEPRECATION")
class RealAuthenticationService(
  private val service: InternalAuthenticationService,
) : AuthenticationService, SecretReader {

  /**
   * Returns what kind of alias and password the account uses, or why that could not be learned.
   * The server's reply is checked in a fixed order: first a captcha request, then the error code.
   */
  override suspend fun checkLoginRequirements(
    accountAlias: Secret<String>,
    captchaResponse: CaptchaVerifier.Result.Success?,
  ): Fallible<CheckLoginResponse.Requirement, out CheckLoginResponse.Error> {
    // When captchaResponse is null, both the captcha token and the captcha type are passed as
    // null.
    val request = CheckLoginRequirementsRequest.Builder()
      .alias(accountAlias.exposed())
      .captcha_token(captchaResponse?.token)
      .captcha_type(captchaResponse?.type?.name)
      .build()
    // An HTTP failure keeps its kind inside Http. Any other failure, such as a warning from the
    // body, becomes GenericError.
    return service.checkLoginRequirements(request).awaitReceivedResponse().toFallible()
      .mapError { it.httpKind()?.let(CheckLoginResponse.Error::Http) ?: CheckLoginResponse.Error.GenericError }
      .flatMap { response ->
        when {
          // This check comes first, so a reply that asks for a captcha fails even if its error is
          // NO_ERROR. A missing api key is passed on as an empty string.
          response.captcha_required == true ->
            Fallible.Err(CheckLoginResponse.Error.CaptchaRequired(response.captcha_api_key.orEmpty()))
          // A missing flag counts as false. For example, alias_is_phone = true with
          // password_is_one_time = null gives Phone with Fixed.
          response.error == null || response.error == Error.NO_ERROR -> Fallible.Ok(
            CheckLoginResponse.Requirement(
              aliasType = if (response.alias_is_phone == true) Credential.Alias.Type.Phone else Credential.Alias.Type.Email,
              passwordType = if (response.password_is_one_time == true) {
                // The server reports a one-time password for this alias.
                Credential.Password.Type.OneTime
              } else {
                // Both false and null arrive here.
                Credential.Password.Type.Fixed
              },
            ),
          )
          else -> Fallible.Err(CheckLoginResponse.Error.GenericError)
        }
      }
  }

  /**
   * The body's error_alert is tried before its error title, so a reply that carries both fails
   * with the alert.
   */
  override suspend fun login(request: LoginRequest): AuthenticationCallResult<LoginResponse> =
    service.login(request).awaitReceivedResponse()
      .toCallResult(LoginResponse::error_alert) { serverWarning(it.error_title, it.error_message) }

  /**
   * No alert or warning reader is passed, so a rejected body always fails with the generic text,
   * or with SessionExpired when the session has expired.
   */
  override suspend fun selectMerchant(
    session: Secret<String>,
    request: AppMerchantSelectRequest,
  ): AuthenticationCallResult<AppMerchantSelectResponse> =
    service.selectMerchant(header(session), request).awaitReceivedResponse().toCallResult()

  /**
   * A rejected body that has a non-blank error_title fails with that title and its message.
   * Otherwise it falls back to the text for that kind of failure.
   */
  override suspend fun selectUnit(
    session: Secret<String>,
    request: SelectUnitRequest,
  ): AuthenticationCallResult<SelectUnitResponse> =
    service.selectUnit(header(session), request).awaitReceivedResponse()
      .toCallResult { serverWarning(it.error_title, it.error_message) }

  /**
   * Maps the reply's error code to the specific error types of ChangeAliasResponse.
   */
  override suspend fun changeAlias(
    session: Secret<String>,
    alias: Secret<String>,
  ): Fallible<Unit, out ChangeAliasResponse.Error> {
    // The alias always goes into the request's email field.
    val request = ChangeAliasRequest.Builder().email(alias.exposed()).build()
    // HTTP failures keep their kind, and any other failure becomes GenericError, as in
    // checkLoginRequirements.
    return service.changeAlias(header(session), request).awaitReceivedResponse().toFallible()
      .mapError { it.httpKind()?.let(ChangeAliasResponse.Error::Http) ?: ChangeAliasResponse.Error.GenericError }
      .flatMap { response ->
        when (response.error) {
          // A missing code counts as success. Each of the next three codes has its own error, and
          // any other code becomes GenericError.
          null, Error.NO_ERROR -> Fallible.Ok(Unit)
          Error.INVALID_EMAIL -> Fallible.Err(ChangeAliasResponse.Error.EmailInvalid)
          Error.EMAIL_TAKEN -> Fallible.Err(ChangeAliasResponse.Error.EmailTaken)
          Error.VERIFICATION_REQUIRED -> Fallible.Err(ChangeAliasResponse.Error.VerificationRequired)
          else -> Fallible.Err(ChangeAliasResponse.Error.GenericError)
        }
      }
  }

  /**
   * Works like changeAlias, with the error codes used by password changes.
   */
  override suspend fun changePassword(
    session: Secret<String>,
    password: Secret<String>,
  ): Fallible<Unit, out ChangePasswordResponse.Error> {
    // The new password is exposed only to build the request.
    val request = ChangePasswordRequest.Builder().password(password.exposed()).build()
    // HTTP failures keep their kind, and any other failure becomes GenericError.
    return service.changePassword(header(session), request).awaitReceivedResponse().toFallible()
      .mapError { it.httpKind()?.let(ChangePasswordResponse.Error::Http) ?: ChangePasswordResponse.Error.GenericError }
      .flatMap { response ->
        when (response.error) {
          // A missing code and NO_ERROR both count as success.
          null, Error.NO_ERROR -> Fallible.Ok(Unit)
          // Only these two codes get their own errors. Every other code falls to GenericError.
          Error.INVALID_PASSWORD -> Fallible.Err(ChangePasswordResponse.Error.InvalidPassword)
          Error.TEMPORARY_LOCKOUT -> Fallible.Err(ChangePasswordResponse.Error.TemporaryLockout)
          else -> Fallible.Err(ChangePasswordResponse.Error.GenericError)
        }
      }
  }

  /**
   * Builds the Authorization header value from the session token, for every call made on a
   * session.
   */
  private fun header(session: Secret<String>) = AuthorizationHeaders.authorizationHeaderValueFrom(session.exposed())
}

/** The transport-level kind of this error, or null for a warning. */
private fun AuthenticationCallError.httpKind(): HttpError.Kind? = (this as? AuthenticationCallError.Http)?.kind

/** The server's own warning, when a body carries an error title. */
internal fun serverWarning(title: String?, message: String?): WarningText? =
  title?.takeIf { it.isNotBlank() }?.let { WarningText.CustomWarningText(it, message.orEmpty()) }

/**
 * Maps a reply to the older result type: an accepted body succeeds; a rejected or error body fails
 * with its [alert], else its [warning], else a text for the kind of failure.
 */
@Suppress("DEPRECATION")
private fun <T> ReceivedResponse<T>.toCallResult(
  alert: (T) -> Alert? = { null },
  warning: (T) -> WarningText? = { null },
): AuthenticationCallResult<T> {
  // Tries the alert first, then the warning, then fallback. A null body skips both readers. For
  // example, a Rejected body with no alert and error_title "Locked" gives
  // FailureWithWarning(CustomWarningText("Locked", message or "")).
  fun failureOf(body: T?, fallback: WarningText): AuthenticationCallResult.Failure =
    body?.let(alert)?.let(::FailureWithAlert) ?: FailureWithWarning(body?.let(warning) ?: fallback)
  // Network errors and server errors never read the body, so they always carry their fixed text.
  return when (this) {
    is ReceivedResponse.Okay.Accepted -> AuthenticationCallResult.Success(response)
    is ReceivedResponse.Okay.Rejected -> failureOf(response, WarningText.GenericErrorText)
    is ReceivedResponse.Error.ClientError -> failureOf(response, WarningText.GenericErrorText)
    is ReceivedResponse.Error.SessionExpired -> failureOf(response, WarningText.SessionExpired)
    is ReceivedResponse.Error.NetworkError -> FailureWithWarning(WarningText.NetworkErrorText)
    is ReceivedResponse.Error.ServerError -> FailureWithWarning(WarningText.ServerErrorText)
  }
}

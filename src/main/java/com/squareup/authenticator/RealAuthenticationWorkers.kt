/*
 * Wraps each server selection call in a workflow Worker whose single result is a Fallible. The
 * call on AuthenticationService runs inside Worker.from, and its older AuthenticationCallResult is
 * converted by toFallible. On success the returned session token is wrapped with redacted() before
 * use. Unit selection builds on the caller's merchant session. Merchant selection starts again
 * from Session.unscoped, so the new scope rests only on the token the server returns. toFallible
 * turns an alert into custom warning text, with a missing title or message becoming an empty
 * string.
 */
package com.squareup.authenticator

import com.squareup.authenticator.services.AuthenticationCallError
import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.AuthenticationService
import com.squareup.authenticator.services.result.Fallible
import com.squareup.protos.multipass.external.AppMerchantSelectRequest
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.Unit
import com.squareup.util.Secret
import com.squareup.util.redacted
import com.squareup.workflow1.Worker

/**
 * [AuthenticationWorkers] over [AuthenticationService]: each selection asks the server for a new
 * session token scoped to the merchant or unit.
 */
@Suppress("DEPRECATION")
class RealAuthenticationWorkers(
  private val authenticationService: AuthenticationService,
) : AuthenticationWorkers {

  /**
   * The result keeps the caller's session, takes the server's new token through upgradedWithToken,
   * and then records the chosen unit with selectingUnit.
   */
  override fun selectUnit(
    session: Session<MerchantScope>,
    unit: Unit,
  ): Worker<Fallible<Session<UnitScope>, AuthenticationCallError>> = Worker.from {
    // Only the unit's token goes in the request body; the current session token is passed to the
    // service as a separate argument.
    val request = SelectUnitRequest.Builder().unit_token(unit.unit_token).build()
    authenticationService.selectUnit(session.token, request).toFallible()
      .map { session.upgradedWithToken(it.session_token.redacted()).selectingUnit(unit) }
  }

  /**
   * Accepts a session of any scope, but the result is built from Session.unscoped with the new
   * token, so only what selectingMerchant adds carries the merchant.
   */
  override fun selectMerchant(
    session: Session<*>,
    merchantToken: String,
  ): Worker<Fallible<Session<MerchantScope>, AuthenticationCallError>> = Worker.from {
    authenticationService.selectMerchant(session.token, AppMerchantSelectRequest(merchant_token = merchantToken))
      .toFallible()
      .map { Session.unscoped(it.session_token.redacted()).selectingMerchant(merchantToken) }
  }

  /** Selects no merchant: the server answers with a session of the person alone. */
  override fun deselectMerchant(
    session: Secret<String>,
  ): Worker<Fallible<Secret<String>, AuthenticationCallError>> = Worker.from {
    // Takes the raw secret rather than a Session and returns just the new redacted token, which
    // the caller wraps itself.
    authenticationService.selectMerchant(session, AppMerchantSelectRequest(merchant_token = "")).toFallible()
      .map { it.session_token.redacted() }
  }
}

/** The older result type as a [Fallible]; a server alert becomes its own warning text. */
@Suppress("DEPRECATION")
internal fun <T> AuthenticationCallResult<T>.toFallible(): Fallible<T, AuthenticationCallError> = when (this) {
  is AuthenticationCallResult.Success -> Fallible.Ok(response)
  is AuthenticationCallResult.Failure.FailureWithWarning -> Fallible.Err(AuthenticationCallError.Warning(warning))
  is AuthenticationCallResult.Failure.FailureWithAlert -> Fallible.Err(
    AuthenticationCallError.Warning(WarningText.CustomWarningText(alert.title.orEmpty(), alert.message.orEmpty())),
  )
}

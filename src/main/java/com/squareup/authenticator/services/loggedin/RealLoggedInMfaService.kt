/*
 * Wraps MfaService so that callers need not pass a token. Each method reads the token of the
 * current session when it is called, then forwards its other arguments unchanged to the matching
 * MfaService call. Results and errors come back untouched. Calling any method with no logged-in
 * session throws IllegalStateException from currentToken.
 */
package com.squareup.authenticator.services.loggedin

import com.squareup.authenticator.Session
import com.squareup.authenticator.services.AuthenticationCallError
import com.squareup.authenticator.services.MfaService
import com.squareup.authenticator.services.result.Fallible
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.common.TwoFactorVerificationSourceScope
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.GetTwoFactorPromoCohortResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import kotlinx.coroutines.flow.StateFlow

/** [LoggedInMfaService]: the [MfaService] calls, made on the app's current [session]. */
class RealLoggedInMfaService(
  private val mfaService: MfaService,
  private val session: StateFlow<Session<*>?>,
) : LoggedInMfaService {

  /**
   * Forwards the call with the current token.
   */
  override suspend fun getTwoFactorPromoCohort(): Fallible<GetTwoFactorPromoCohortResponse, AuthenticationCallError> =
    mfaService.getTwoFactorPromoCohort(currentToken())

  /**
   * The idempotence token is made inside MfaService, not here.
   */
  override suspend fun enrollTwoFactor(
    twoFactorDetails: TwoFactorDetails,
  ): Fallible<EnrollTwoFactorResponse, AuthenticationCallError> = mfaService.enrollTwoFactor(currentToken(), twoFactorDetails)

  /**
   * throttle is passed through, so any minimum wait happens inside
   * MfaService.sendVerificationCode.
   */
  override suspend fun sendVerificationCode(
    twoFactorDetails: TwoFactorDetails,
    throttle: Boolean,
  ): Fallible<Unit, MfaService.SendVerificationCodeError> =
    mfaService.sendVerificationCode(currentToken(), twoFactorDetails, throttle)

  /**
   * Forwards the given details unchanged, under the current token.
   */
  override suspend fun upgradeSession(
    twoFactorDetails: TwoFactorDetails,
  ): Fallible<UpgradeSessionTwoFactorResponse, AuthenticationCallError> = mfaService.upgradeSession(currentToken(), twoFactorDetails)

  /**
   * Forwards the source unchanged, under the current token.
   */
  override suspend fun listTwoFactorDetails(
    twoFactorVerificationSource: TwoFactorVerificationSourceScope.TwoFactorVerificationSource,
  ): Fallible<ListTwoFactorResponse, AuthenticationCallError> =
    mfaService.listTwoFactorDetails(currentToken(), twoFactorVerificationSource)

  /**
   * Throws IllegalStateException with this message when session.value is null.
   */
  private fun currentToken() = checkNotNull(session.value) { "No session is logged in" }.token
}

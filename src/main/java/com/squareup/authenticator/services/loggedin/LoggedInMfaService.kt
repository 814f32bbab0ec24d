/*
 * Declares the two-factor operations a logged-in session can run: the promotion cohort, enrolment,
 * sending a verification code, upgrading the session and listing enrolled methods. Each call
 * suspends and returns a Fallible holding either the response or an error. Sending a code reports
 * the MFA service's own error type, while the other calls use AuthenticationCallError.
 */
package com.squareup.authenticator.services.loggedin

import com.squareup.authenticator.services.AuthenticationCallError
import com.squareup.authenticator.services.MfaService
import com.squareup.authenticator.services.result.Fallible
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.common.TwoFactorVerificationSourceScope
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.GetTwoFactorPromoCohortResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse

interface LoggedInMfaService {
  suspend fun getTwoFactorPromoCohort(): Fallible<GetTwoFactorPromoCohortResponse, AuthenticationCallError>
  suspend fun enrollTwoFactor(twoFactorDetails: TwoFactorDetails): Fallible<EnrollTwoFactorResponse, AuthenticationCallError>
  /**
   * Callers that omit throttle pass false. On success the result carries only Unit, so the caller
   * learns nothing beyond success or the error.
   */
  suspend fun sendVerificationCode(
    twoFactorDetails: TwoFactorDetails,
    throttle: Boolean = false,
  ): Fallible<Unit, MfaService.SendVerificationCodeError>

  suspend fun upgradeSession(twoFactorDetails: TwoFactorDetails): Fallible<UpgradeSessionTwoFactorResponse, AuthenticationCallError>
  /**
   * The source scope selects which verification source's enrolled two-factor details are listed.
   */
  suspend fun listTwoFactorDetails(
    twoFactorVerificationSource: TwoFactorVerificationSourceScope.TwoFactorVerificationSource,
  ): Fallible<ListTwoFactorResponse, AuthenticationCallError>
}

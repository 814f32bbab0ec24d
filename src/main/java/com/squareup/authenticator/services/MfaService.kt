/*
 * Declares suspend operations for two-factor enrollment, session upgrade, verification-code
 * delivery and secure-contact management, each taking a session token held in a Secret. Every call
 * returns a Fallible that carries either the response proto or an error. Most use
 * AuthenticationCallError, while code sending has its own SendVerificationCodeError, which
 * separates server warning text from blocked delivery.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.result.Fallible
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.common.TwoFactorVerificationSourceScope
import com.squareup.protos.multipass.external.EnrollSecureContactResponse
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.multipass.external.ManagePhoneDetailResponse
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.GetTwoFactorPromoCohortResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import com.squareup.util.Secret

interface MfaService {

  companion object {
    /**
     * Minimum delay of 750 milliseconds, exposed as a constant to implementations and callers.
     */
    const val MIN_DELAY_MS = 750L
  }

  suspend fun getTwoFactorPromoCohort(
    sessionToken: Secret<String>,
  ): Fallible<GetTwoFactorPromoCohortResponse, AuthenticationCallError>

  suspend fun enrollTwoFactor(
    sessionToken: Secret<String>,
    twoFactorDetails: TwoFactorDetails
  ): Fallible<EnrollTwoFactorResponse, AuthenticationCallError>

  suspend fun upgradeSession(
    sessionToken: Secret<String>,
    twoFactorDetails: TwoFactorDetails
  ): Fallible<UpgradeSessionTwoFactorResponse, AuthenticationCallError>

  suspend fun sendVerificationCode(
    sessionToken: Secret<String>,
    twoFactorDetails: TwoFactorDetails,
    throttle: Boolean = false
  ): Fallible<Unit, SendVerificationCodeError>

  suspend fun unblockPhoneSmsDelivery(
    sessionToken: Secret<String>,
    phoneNumber: Secret<String>
  ): Fallible<ManagePhoneDetailResponse, AuthenticationCallError>

  suspend fun enrollPhoneAsSecureContact(
    sessionToken: Secret<String>,
    methodDetails: TwoFactorDetails
  ): Fallible<EnrollSecureContactResponse, AuthenticationCallError>

  suspend fun listTwoFactorDetails(
    sessionToken: Secret<String>,
    twoFactorVerificationSource: TwoFactorVerificationSourceScope.TwoFactorVerificationSource
  ): Fallible<ListTwoFactorResponse, AuthenticationCallError>

  /**
   * Separates a server warning, kept as its WarningText for display, from a delivery block that
   * carries no data.
   */
  sealed class SendVerificationCodeError {
    data class Warning(
      val source: AuthenticationCallResult.Failure.WarningText
    ) : SendVerificationCodeError()

    data object DeliveryBlocked : SendVerificationCodeError()
  }
}

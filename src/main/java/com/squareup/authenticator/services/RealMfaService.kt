/*
 * Adapts the InternalMfaService two-factor endpoints to Fallible results. Each method builds a
 * request, sends it with the session's Authorization header, awaits the ReceivedResponse and
 * converts it with toFallible. enrollTwoFactor, upgradeSession and sendVerificationCode pass
 * warningOf, so a body with a non-blank error title fails as that warning. sendVerificationCode
 * also waits out a minimum time, checks for a blocked number before the general conversion, and
 * uses warningText to narrow every error to SendVerificationCodeError.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.MfaService.Companion.MIN_DELAY_MS
import com.squareup.authenticator.services.MfaService.SendVerificationCodeError
import com.squareup.authenticator.services.internal.InternalMfaService
import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.HttpError
import com.squareup.http.AuthorizationHeaders
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.common.TwoFactorVerificationSourceScope
import com.squareup.protos.multipass.external.EnrollSecureContactRequest
import com.squareup.protos.multipass.external.EnrollSecureContactResponse
import com.squareup.protos.multipass.external.ListTwoFactorRequest
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.multipass.external.ManagePhoneDetailRequest
import com.squareup.protos.multipass.external.ManagePhoneDetailResponse
import com.squareup.protos.register.api.EnrollTwoFactorRequest
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.GetTwoFactorPromoCohortRequest
import com.squareup.protos.register.api.GetTwoFactorPromoCohortResponse
import com.squareup.protos.register.api.RegisterErrorTypeScope.RegisterErrorType
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorRequest
import com.squareup.protos.register.api.UpgradeSessionTwoFactorRequest
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import com.squareup.receiving.ReceivedResponse
import com.squareup.util.Secret
import com.squareup.util.SecretReader
import com.squareup.util.getOrNull
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * [MfaService] over the server's two-factor endpoints, each called on the given session. A body
 * with an error title fails with the server's own warning.
 */
class RealMfaService(
  private val service: InternalMfaService,
) : MfaService, SecretReader {

  /**
   * The request has no fields, and the reply is converted without a warning reader.
   */
  override suspend fun getTwoFactorPromoCohort(
    sessionToken: Secret<String>,
  ): Fallible<GetTwoFactorPromoCohortResponse, AuthenticationCallError> =
    service.getTwoFactorPromoCohort(header(sessionToken), GetTwoFactorPromoCohortRequest()).awaitReceivedResponse()
      .toFallible()

  /**
   * Enrolls the given two-factor method on this session.
   */
  override suspend fun enrollTwoFactor(
    sessionToken: Secret<String>,
    twoFactorDetails: TwoFactorDetails,
  ): Fallible<EnrollTwoFactorResponse, AuthenticationCallError> {
    // A new random idempotence token is made on every call, so two separate calls never share one.
    val request = EnrollTwoFactorRequest.Builder()
      .two_factor_details(twoFactorDetails)
      .idempotence_token(UUID.randomUUID().toString())
      .build()
    // A body with a non-blank error title fails as a Warning built from that title.
    return service.enrollTwoFactor(header(sessionToken), request).awaitReceivedResponse()
      .toFallible { warningOf(it.error_title, it.error_message) }
  }

  /**
   * Sends the two-factor details to upgrade this session.
   */
  override suspend fun upgradeSession(
    sessionToken: Secret<String>,
    twoFactorDetails: TwoFactorDetails,
  ): Fallible<UpgradeSessionTwoFactorResponse, AuthenticationCallError> {
    // No idempotence token is set here.
    val request = UpgradeSessionTwoFactorRequest.Builder().two_factor_details(twoFactorDetails).build()
    // Failures are read the same way as in enrollTwoFactor.
    return service.upgradeSessionTwoFactor(header(sessionToken), request).awaitReceivedResponse()
      .toFallible { warningOf(it.error_title, it.error_message) }
  }

  /** With [throttle], the call takes at least [MIN_DELAY_MS], so repeated taps cannot flood the phone. */
  override suspend fun sendVerificationCode(
    sessionToken: Secret<String>,
    twoFactorDetails: TwoFactorDetails,
    throttle: Boolean,
  ): Fallible<Unit, SendVerificationCodeError> {
    // The start time is taken before the request is built, so the throttle counts the whole call.
    val started = System.currentTimeMillis()
    // Each call gets a new random idempotence token, as in enrollTwoFactor.
    val request = SendVerificationCodeTwoFactorRequest.Builder()
      .two_factor_details(twoFactorDetails)
      .idempotence_token(UUID.randomUUID().toString())
      .build()
    // The reply is kept as a ReceivedResponse, because both the blocked check and the conversion
    // below read it.
    val received = service.sendVerificationCodeTwoFactor(header(sessionToken), request).awaitReceivedResponse()
    // Waits only for the time that remains, and this happens before the result is checked, so
    // failures are throttled too. If MIN_DELAY_MS were 1000 and the reply took 300 ms, it would
    // wait 700 ms. A reply slower than MIN_DELAY_MS gives a delay of zero or less, which returns
    // at once.
    if (throttle) delay(MIN_DELAY_MS - (System.currentTimeMillis() - started))
    // A body is read only from an Okay reply. Any error reply gives null here.
    val body = (received as? ReceivedResponse.Okay)?.response?.getOrNull()
    // This is checked before the general conversion, so a blocked number fails as DeliveryBlocked
    // even when the body also has an error title.
    if (body?.register_error_type == RegisterErrorType.BLOCKED_SMS_NUMBER) {
      return Fallible.Err(SendVerificationCodeError.DeliveryBlocked)
    }
    // Here the warning reader is given the response wrapper, so it unwraps it with getOrNull.
    // Success is reduced to Unit. A warning keeps its source, and an HTTP failure becomes the text
    // for its kind.
    return received.toFallible { warningOf(it.getOrNull()?.error_title, it.getOrNull()?.error_message) }
      .map { }
      .mapError { error ->
        when (error) {
          is AuthenticationCallError.Warning -> SendVerificationCodeError.Warning(error.source)
          is AuthenticationCallError.Http -> SendVerificationCodeError.Warning(error.kind.warningText())
        }
      }
  }

  /**
   * Asks the server to allow SMS delivery to the given phone number again.
   */
  override suspend fun unblockPhoneSmsDelivery(
    sessionToken: Secret<String>,
    phoneNumber: Secret<String>,
  ): Fallible<ManagePhoneDetailResponse, AuthenticationCallError> {
    // unblock_sms is always true, so this call can only unblock.
    val request = ManagePhoneDetailRequest.Builder().phone(phoneNumber.exposed()).unblock_sms(true).build()
    return service.managePhoneDeliveryStatus(header(sessionToken), request).awaitReceivedResponse().toFallible()
  }

  /**
   * Enrolls the given method as a secure contact on this session.
   */
  override suspend fun enrollPhoneAsSecureContact(
    sessionToken: Secret<String>,
    methodDetails: TwoFactorDetails,
  ): Fallible<EnrollSecureContactResponse, AuthenticationCallError> {
    // The reply is converted without a warning reader.
    val request = EnrollSecureContactRequest.Builder().two_factor_details(methodDetails).build()
    return service.enrollSecureContact(header(sessionToken), request).awaitReceivedResponse().toFallible()
  }

  /**
   * Lists the two-factor details for the given verification source.
   */
  override suspend fun listTwoFactorDetails(
    sessionToken: Secret<String>,
    twoFactorVerificationSource: TwoFactorVerificationSourceScope.TwoFactorVerificationSource,
  ): Fallible<ListTwoFactorResponse, AuthenticationCallError> {
    // The verification source is passed to the server unchanged.
    val request = ListTwoFactorRequest.Builder().verification_source(twoFactorVerificationSource).build()
    return service.listTwoFactorDetails(header(sessionToken), request).awaitReceivedResponse().toFallible()
  }

  /**
   * Builds the Authorization header value from the session token.
   */
  private fun header(session: Secret<String>) = AuthorizationHeaders.authorizationHeaderValueFrom(session.exposed())
}

/**
 * Returns null when the title is missing or blank, which tells toFallible that the body carries no
 * warning.
 */
private fun warningOf(title: String?, message: String?): AuthenticationCallError? =
  serverWarning(title, message)?.let(AuthenticationCallError::Warning)

/** The text shown for a failure of [this] kind. */
internal fun HttpError.Kind.warningText(): WarningText = when (this) {
  // Every server status maps to ServerErrorText, whatever its code.
  HttpError.Kind.Network -> WarningText.NetworkErrorText
  is HttpError.Kind.Server -> WarningText.ServerErrorText
  // Every other kind, such as a rate limit or any other client status, falls to the generic text.
  HttpError.Kind.Client.Unauthorized -> WarningText.SessionExpired
  else -> WarningText.GenericErrorText
}

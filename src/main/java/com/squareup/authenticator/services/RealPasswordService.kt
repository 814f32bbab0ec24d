/*
 * Asks the server to send a password reset to an email address or phone number, with a new
 * idempotence token on each call. A reply that arrives but does not report success is turned into
 * a ForgotPasswordInvalidEmailText warning. Other failures stay as toFallible gives them.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.internal.InternalPasswordService
import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.flatMap
import com.squareup.protos.register.api.DeliverPasswordResetEmailRequest
import com.squareup.protos.register.api.DeliverPasswordResetEmailResponse
import com.squareup.util.SecretReader
import java.util.UUID

/**
 * [PasswordService] over the server's password-reset endpoint. A reset the server could not send
 * (no account uses the alias) fails with [WarningText.ForgotPasswordInvalidEmailText].
 */
internal class RealPasswordService(
  private val service: InternalPasswordService,
) : PasswordService, SecretReader {

  /**
   * Succeeds with the server's reply only when that reply reports success.
   */
  override suspend fun resetPassword(
    accountAlias: Credential.Alias,
  ): Fallible<DeliverPasswordResetEmailResponse, AuthenticationCallError> {
    // The alias is exposed only to fill the request.
    val alias = accountAlias.value.exposed()
    // Each call gets a new random idempotence token.
    val request = DeliverPasswordResetEmailRequest.Builder().idempotence_token(UUID.randomUUID().toString())
      .apply {
        // The alias goes into exactly one field, chosen by its type.
        when (accountAlias.type) {
          Credential.Alias.Type.Email -> email(alias)
          Credential.Alias.Type.Phone -> phone(alias)
        }
      }
      .build()
    // toFallible handles transport failures first. flatMap then looks only at a body that was
    // received.
    return service.forgotPassword(request).awaitReceivedResponse().toFallible().flatMap { response ->
      if (response.success == true) {
        Fallible.Ok(response)
      } else {
        Fallible.Err(AuthenticationCallError.Warning(WarningText.ForgotPasswordInvalidEmailText))
      }
    }
  }
}

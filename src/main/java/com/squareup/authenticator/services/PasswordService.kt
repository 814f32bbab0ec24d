/*
 * Internal contract for asking the server to send a password reset email to an account alias.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.result.Fallible
import com.squareup.protos.register.api.DeliverPasswordResetEmailResponse

internal interface PasswordService {

  suspend fun resetPassword(
    accountAlias: Credential.Alias
  ): Fallible<DeliverPasswordResetEmailResponse, AuthenticationCallError>
}

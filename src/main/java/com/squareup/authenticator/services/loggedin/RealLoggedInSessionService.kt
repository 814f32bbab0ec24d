/*
 * Asks the server's status endpoint about the session and maps the reply to
 * AuthenticationCallResult. No token is passed here. Every failure becomes a fixed WarningText,
 * and nothing is taken from an error body.
 */
package com.squareup.authenticator.services.loggedin

import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.FailureWithWarning
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.loggedin.internal.InternalSessionService
import com.squareup.authenticator.services.loggedin.internal.StatusResponse
import com.squareup.receiving.ReceivedResponse

/** [LoggedInSessionService] over the server's status endpoint, for the app's current session. */
@Suppress("DEPRECATION")
class RealLoggedInSessionService(
  private val sessionService: InternalSessionService,
) : LoggedInSessionService {

  /**
   * Any Okay reply, rejected ones included, counts as success with its response, unlike
   * toCallResult in RealAuthenticationService. Each error kind gets its own fixed warning.
   */
  override suspend fun sessionStatus(): AuthenticationCallResult<StatusResponse> =
    when (val received = sessionService.sessionStatus().awaitReceivedResponse()) {
      is ReceivedResponse.Okay -> AuthenticationCallResult.Success(received.response)
      is ReceivedResponse.Error.SessionExpired -> FailureWithWarning(WarningText.SessionExpired)
      is ReceivedResponse.Error.NetworkError -> FailureWithWarning(WarningText.NetworkErrorText)
      is ReceivedResponse.Error.ServerError -> FailureWithWarning(WarningText.ServerErrorText)
      is ReceivedResponse.Error.ClientError -> FailureWithWarning(WarningText.GenericErrorText)
    }
}

/*
 * Declares a single suspending call that reads the logged-in session's status as a StatusResponse.
 */
package com.squareup.authenticator.services.loggedin

import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.authenticator.services.loggedin.internal.StatusResponse

interface LoggedInSessionService {
  /**
   * Returns the session status.
   */
  suspend fun sessionStatus(): AuthenticationCallResult<StatusResponse>
}

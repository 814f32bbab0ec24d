/*
 * Serves the logged-in screens with the units the session may switch to, and with the switch
 * itself. The unit list comes from InternalLocationSwitchingService through responseAdapter. The
 * switch is handed to AuthenticationService.selectUnit with the token of the current session. The
 * token is read from the session StateFlow when each call is made, so whichever session is current
 * at that moment is used.
 */
package com.squareup.authenticator.services.loggedin

import com.squareup.authenticator.Session
import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.authenticator.services.AuthenticationService
import com.squareup.authenticator.services.loggedin.LoggedInAuthenticationService.GetSelectableUnitsError
import com.squareup.authenticator.services.loggedin.internal.InternalLocationSwitchingService
import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.FallibleHttpResponseAdapter
import com.squareup.authenticator.services.result.flatMap
import com.squareup.protos.multipass.service.DisplayUnit
import com.squareup.protos.register.api.GetDisplayUnitsRequest
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * [LoggedInAuthenticationService] for the app's current [session]: the units it may switch to, and
 * the switch itself.
 */
class RealLoggedInAuthenticationService(
  private val locationSwitchingService: InternalLocationSwitchingService,
  private val authenticationService: AuthenticationService,
  private val responseAdapter: FallibleHttpResponseAdapter,
  private val session: StateFlow<Session<*>?>,
) : LoggedInAuthenticationService {

  /**
   * An HTTP failure becomes Http with its kind. An empty list becomes NoUnitsAvailable, so a
   * successful result always holds at least one unit.
   */
  override suspend fun selectableUnits(): Fallible<List<DisplayUnit>, GetSelectableUnitsError> =
    responseAdapter.handle { locationSwitchingService.getDisplayableUnits(GetDisplayUnitsRequest.Builder().build()) }
      .mapError { GetSelectableUnitsError.Http(it.kind) }
      .flatMap { response ->
        if (response.display_units.isEmpty()) {
          // The reply came back but listed no units.
          Fallible.Err(GetSelectableUnitsError.NoUnitsAvailable)
        } else {
          Fallible.Ok(response.display_units)
        }
      }

  /**
   * Sends the switch under the current token, so it fails or succeeds the same way
   * AuthenticationService.selectUnit does.
   */
  @Suppress("DEPRECATION")
  override suspend fun selectUnit(request: SelectUnitRequest): AuthenticationCallResult<SelectUnitResponse> =
    authenticationService.selectUnit(currentToken(), request)

  /**
   * Throws IllegalStateException with this message when session.value is null, so each call needs
   * a logged-in session.
   */
  private fun currentToken() = checkNotNull(session.value) { "No session is logged in" }.token
}

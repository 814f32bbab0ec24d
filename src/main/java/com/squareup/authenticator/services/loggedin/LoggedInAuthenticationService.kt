/*
 * Declares the logged-in calls for listing the units a session may switch to and for selecting
 * one. Listing fails either with an HTTP error kind or with a case saying no unit is available.
 */
package com.squareup.authenticator.services.loggedin

import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.HttpError
import com.squareup.protos.multipass.service.DisplayUnit
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse

interface LoggedInAuthenticationService {
  suspend fun selectableUnits(): Fallible<List<DisplayUnit>, GetSelectableUnitsError>

  sealed class GetSelectableUnitsError {
    data class Http(val kind: HttpError.Kind) : GetSelectableUnitsError()
    // Kept apart from the HTTP case so callers can tell "nothing to offer" from a failed request.
    object NoUnitsAvailable : GetSelectableUnitsError()
  }

  suspend fun selectUnit(request: SelectUnitRequest): AuthenticationCallResult<SelectUnitResponse>
}

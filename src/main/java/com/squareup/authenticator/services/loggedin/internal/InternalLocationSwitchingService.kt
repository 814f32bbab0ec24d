/*
 * Retrofit interface, bound into the app scope and marked for authenticated requests, that posts a
 * display-units request to the auth service.
 */
package com.squareup.authenticator.services.loggedin.internal

import com.squareup.api.RetrofitAuthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.multipass.service.GetDisplayUnitsResponse
import com.squareup.protos.register.api.GetDisplayUnitsRequest
import com.squareup.services.anvil.ContributesService
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

@RetrofitAuthenticated
@ContributesService(AppScope::class)
interface InternalLocationSwitchingService {
  /**
   * Returns the raw Retrofit Response, so a non-2xx status is not thrown and callers must check it
   * and the body themselves.
   */
  @POST("/services/squareup.register.api.AuthService/GetDisplayUnits")
  suspend fun getDisplayableUnits(@Body request: GetDisplayUnitsRequest): Response<GetDisplayUnitsResponse>
}

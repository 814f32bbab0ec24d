/*
 * Retrofit interface, in the app scope and marked for authenticated requests, for multipass
 * session endpoints: reading status as JSON, updating the device id and listing active sessions.
 * These calls do not suspend and return the project's response wrapper types. Listing sessions
 * uses a nested wrapper that judges success from the response body.
 */
package com.squareup.authenticator.services.loggedin.internal

import com.squareup.api.RetrofitAuthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.multipass.service.ListActiveSessionsRequest
import com.squareup.protos.multipass.service.ListActiveSessionsResponse
import com.squareup.server.AcceptedResponse
import com.squareup.server.SimpleResponse
import com.squareup.server.SimpleStandardResponse
import com.squareup.server.StandardResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

@RetrofitAuthenticated
@ContributesService(AppScope::class)
interface InternalSessionService {
  /**
   * The Accept header asks for JSON, which is read into StatusResponse.
   */
  @GET("/mp/status")
  @Headers("Accept: application/json")
  fun sessionStatus(): AcceptedResponse<StatusResponse>

  @POST("/services/squareup.multipass.external.MultipassAppService/AppUpdateDeviceId")
  @Headers("Content-Type: application/json", "Accept: application/json")
  fun updateDeviceIdIfNeeded(@Body body: Any = Any()): SimpleStandardResponse<SimpleResponse>

  @POST("/services/squareup.multipass.external.MultipassExternalService/ListActiveSessions")
  fun listActiveSessions(
    @Body request: ListActiveSessionsRequest,
  ): ListActiveSessionsStandardResponse

  class ListActiveSessionsStandardResponse(factory: StandardResponse.Factory<ListActiveSessionsResponse>) :
    StandardResponse<ListActiveSessionsResponse>(factory) {
    /**
     * A response counts as successful only when its error field is null, whatever else it holds.
     */
    override fun isSuccessful(response: ListActiveSessionsResponse): Boolean = response.error == null
  }
}

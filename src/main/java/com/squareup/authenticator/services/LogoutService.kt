/*
 * Declares Retrofit endpoints for ending sessions, where each caller passes the Authorization
 * header value directly. Results come back through StandardResponse wrappers, and the success test
 * for logout-all is defined here.
 */
package com.squareup.authenticator.services

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.multipass.external.LogoutAllRequest
import com.squareup.protos.multipass.external.LogoutAllResponse
import com.squareup.server.SimpleResponse
import com.squareup.server.SimpleStandardResponse
import com.squareup.server.StandardResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

@ContributesService(AppScope::class)
@RetrofitUnauthenticated
interface LogoutService {

  @POST("/1.0/logout")
  fun logOut(
    @Header("Authorization") authHeader: String,
    @Body postHack: String
  ): SimpleStandardResponse<SimpleResponse>

  @POST("/services/squareup.multipass.external.MultipassExternalService/LogoutAll")
  fun logOutAll(
    @Header("Authorization") authHeader: String,
    @Body request: LogoutAllRequest
  ): LogOutAllStandardResponse

  class LogOutAllStandardResponse(factory: StandardResponse.Factory<LogoutAllResponse>)
    : StandardResponse<LogoutAllResponse>(factory) {

    /**
     * A logout-all reply counts as successful only when its error field is null, whatever else it
     * contains.
     */
    override fun isSuccessful(response: LogoutAllResponse): Boolean = response.error == null
  }
}

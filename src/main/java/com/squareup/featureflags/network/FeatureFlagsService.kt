package com.squareup.featureflags.network

import com.squareup.api.RetrofitAuthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.feature.relay.flags.service.GetFlagsRequest
import com.squareup.protos.feature.relay.flags.service.GetFlagsResponse
import com.squareup.server.AcceptedResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The feature relay: evaluates flags for the contexts they are requested for.
 */
@ContributesService(AppScope::class)
@RetrofitAuthenticated
interface FeatureFlagsService {
  /** Evaluates flags for the active session, whose token the authenticated client sends. */
  @POST(GET_FLAGS_PATH)
  fun getFeatureFlags(@Body request: GetFlagsRequest): AcceptedResponse<GetFlagsResponse>

  /** Evaluates flags for the session of [authorization], which need not be the active one. */
  @POST(GET_FLAGS_PATH)
  fun getFeatureFlagsForSession(
    @Header("Authorization") authorization: String,
    @Body request: GetFlagsRequest,
  ): AcceptedResponse<GetFlagsResponse>

  companion object {
    const val GET_FLAGS_PATH = "/services/squareup.feature.relay.flags.service.FlagsService/GetFlags"
  }
}

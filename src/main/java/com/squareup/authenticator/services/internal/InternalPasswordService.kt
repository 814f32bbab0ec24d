/*
 * Declares one unauthenticated POST endpoint that asks the server to deliver a password reset
 * email. Its response wrapper never reports failure based on the body.
 */
package com.squareup.authenticator.services.internal

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.register.api.DeliverPasswordResetEmailRequest
import com.squareup.protos.register.api.DeliverPasswordResetEmailResponse
import com.squareup.server.StandardResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Bound to the unauthenticated Retrofit qualifier, so no session header is needed or sent.
 */
@ContributesService(AppScope::class)
@RetrofitUnauthenticated
interface InternalPasswordService {

  /**
   * Posts only the request body with no Authorization header.
   */
  @POST("/1.0/password/deliver")
  fun forgotPassword(
    @Body request: DeliverPasswordResetEmailRequest
  ): DeliverPasswordResetEmailStandardResponse

  /**
   * Even a DeliverPasswordResetEmailResponse describing an error is accepted by this check.
   */
  class DeliverPasswordResetEmailStandardResponse(
    factory: StandardResponse.Factory<DeliverPasswordResetEmailResponse>
  ) : StandardResponse<DeliverPasswordResetEmailResponse>(factory) {

    /** Every response counts as successful. */
    override fun isSuccessful(response: DeliverPasswordResetEmailResponse) = true
  }
}

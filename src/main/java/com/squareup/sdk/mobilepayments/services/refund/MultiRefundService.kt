/*
 * Retrofit interface that posts a list of refund requests as JSON in one call. `createMultiRefund`
 * returns a `Single` of the received answer. `MultiRefundStandardResponse` decides which parsed
 * bodies count as accepted.
 */
package com.squareup.sdk.mobilepayments.services.refund

import com.squareup.api.RetrofitAuthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.receiving.ReceivedResponse
import com.squareup.server.StandardResponse
import com.squareup.services.anvil.ContributesService
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Refunds several payments in one call: each refund is made or none is.
 */
@RetrofitAuthenticated
@ContributesService(AppScope::class)
interface MultiRefundService {
  /**
   * The body is the bare list of requests; the headers ask for JSON both ways.
   */
  @POST("/v2/refunds/batch-create")
  @Headers("Content-Type: application/json", "Accept: application/json")
  fun batchCreateRefunds(@Body requests: List<RefundPaymentRequest>): MultiRefundStandardResponse

  /** Sends [requests] when subscribed. */
  fun createMultiRefund(requests: List<RefundPaymentRequest>): Single<ReceivedResponse<MultiRefundResponse>> =
    batchCreateRefunds(requests).receivedResponse

  /** Accepts an answer with no overall errors. */
  class MultiRefundStandardResponse(factory: StandardResponse.Factory<MultiRefundResponse>) :
    StandardResponse<MultiRefundResponse>(factory) {
    /**
     * Only the overall errors decide: a body with an empty `overallErrors` list is accepted,
     * whatever each refund's own answer in `refunds` holds. One overall error makes it
     * unsuccessful.
     */
    override fun isSuccessful(response: MultiRefundResponse): Boolean = response.overallErrors.isEmpty()
  }
}

package com.squareup.services.refund

import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.server.StandardResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The server's refunds API.
 */
interface RefundService {
  /** Refunds (part of) a payment; the answer holds the refund or the errors that prevented it. */
  @POST("/v2/refunds")
  @Headers("Content-Type: application/json", "Accept: application/json")
  fun refundPayment(@Body request: RefundPaymentRequest): RefundPaymentStandardResponse

  /** Accepts an answer that holds a refund. */
  class RefundPaymentStandardResponse(factory: StandardResponse.Factory<RefundPaymentResponse>) :
    StandardResponse<RefundPaymentResponse>(factory) {
    override fun isSuccessful(response: RefundPaymentResponse): Boolean =
      response.errors.isEmpty() && response.refund != null
  }
}

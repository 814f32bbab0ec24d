/*
 * Retrofit interface for the server's payment calls. Each call posts a request message to its
 * RPC-style path and returns an `AcceptedResponse` that callers await.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.api.RetrofitAuthenticated
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CompletePaymentResponse
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentResponse
import com.squareup.protos.connect.v2.GetPaymentRequest
import com.squareup.protos.connect.v2.GetPaymentResponse
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.SetEmvDataResponse
import com.squareup.server.AcceptedResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The server's payments, for the logged-in session. A refused request answers 4xx with its errors. */
@RetrofitAuthenticated
interface PaymentService {
  /**
   * Creates a payment from a source id; its answer may carry EMV data for the card.
   */
  @POST("/services/squareup.connect.v2.PaymentsService/CreatePayment")
  fun createPayment(@Body request: CreatePaymentRequest): AcceptedResponse<CreatePaymentResponse>

  /**
   * Completes a payment, optionally with the card's encrypted EMV data.
   */
  @POST("/services/squareup.connect.v2.PaymentsService/CompletePayment")
  fun completePayment(@Body request: CompletePaymentRequest): AcceptedResponse<CompletePaymentResponse>

  /**
   * Reads a payment by its id.
   */
  @POST("/services/squareup.connect.v2.PaymentsService/GetPayment")
  fun getPayment(@Body request: GetPaymentRequest): AcceptedResponse<GetPaymentResponse>

  /**
   * Attaches the card's encrypted EMV data to an existing payment.
   */
  @POST("/services/squareup.connect.v2.PaymentsService/SetEmvData")
  fun setEmvData(@Body request: SetEmvDataRequest): AcceptedResponse<SetEmvDataResponse>
}

package com.squareup.sdk.mobilepayments.services.refund

import com.google.gson.annotations.SerializedName
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.protos.connect.v2.resources.Error

/**
 * The answer to a [MultiRefundService] call: each refund's own answer keyed by the id of the
 * payment it refunds, or the errors that stopped the whole batch.
 */
data class MultiRefundResponse(
  val refunds: Map<String, RefundPaymentResponse> = emptyMap(),
  @SerializedName("overall_errors") val overallErrors: List<Error> = emptyList(),
)

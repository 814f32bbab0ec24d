package com.squareup.cdx.payment

import com.squareup.cardreader.TmnBrandId

/**
 * A Japanese e-money payment of [amountAuthorized] yen with [brandId], for the app [clientId].
 * [previousFailedTransactionId] names a failed transaction to cancel first.
 */
data class TmnPaymentInteractionRequest(
  val brandId: TmnBrandId,
  val amountAuthorized: Long,
  val clientId: String,
  val requestType: RequestType,
  val previousFailedTransactionId: String? = null,
) {
  /** What the tap does. */
  enum class RequestType {
    PAYMENT,
    REFUND,
    CHECK_BALANCE,
  }
}

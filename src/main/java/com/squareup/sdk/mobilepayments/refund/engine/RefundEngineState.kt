package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.protos.connect.v2.common.Money
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.RefundType
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.payment.Money as SdkMoney

/**
 * States of the [RefundEngine]: collecting destinations at the reader, waiting on the server, and
 * the three ends the buyer sees (approved, failed, or a network error that may be retried).
 */
sealed class RefundEngineState {
  data class CollectingRefundDestinationData(val destinations: List<RefundDestination>) : RefundEngineState()

  data class ProcessingRefundsWithServer(val destinations: List<RefundDestination>) : RefundEngineState()

  data class RefundFailed(
    val reason: RefundFatalErrorReason,
    val errors: List<Error> = emptyList(),
  ) : RefundEngineState()

  /** The refunds the server made, keyed by the id of the payment each one refunds. */
  data class RefundApproved(val refunds: Map<String, PaymentRefund>) : RefundEngineState()

  /** Retrying sends the same [destinations] to the server again. */
  data class RetryableNetworkError(
    val reason: RetryableNetworkErrorReason,
    val destinations: List<RefundDestination>,
  ) : RefundEngineState()

  /**
   * One refund and where its money goes. A card-not-present refund goes back to the payment's
   * source and needs nothing more; a card-present one needs the [destinationId] read from the
   * buyer's card.
   */
  data class RefundDestination(
    val apiParams: RefundParameters,
    val destinationId: String? = null,
  ) {
    val isCollected: Boolean
      get() = apiParams.refundType == RefundType.CARD_NOT_PRESENT || destinationId != null

    val isEbt: Boolean
      get() = apiParams.brand == Card.Brand.EBT

    fun toRefundPaymentRequest(): RefundPaymentRequest = RefundPaymentRequest.Builder()
      .idempotency_key(apiParams.idempotencyKey)
      .amount_money(apiParams.amountMoney.toProto())
      .app_fee_money(apiParams.appFeeMoney?.toProto())
      .payment_id(apiParams.paymentId)
      .destination_id(destinationId)
      .location_id(apiParams.locationId)
      .customer_id(apiParams.customerId)
      .team_member_id(apiParams.teamMemberId)
      .reason(apiParams.reason)
      .payment_version_token(apiParams.paymentVersionToken)
      .build()

    private fun SdkMoney.toProto() = Money(amount, Currency.valueOf(currencyCode.name))
  }
}

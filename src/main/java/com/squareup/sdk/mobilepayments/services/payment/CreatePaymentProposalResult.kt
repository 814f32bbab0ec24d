package com.squareup.sdk.mobilepayments.services.payment

/** The server's answer to the proposal of an e-money payment. */
internal sealed class CreatePaymentProposalResult {
  /** The server refused the proposal, as it refuses a payment: [failure] says how. */
  data class PaymentProposalFailure(val failure: CreatePaymentResult.PaymentFailure) : CreatePaymentProposalResult()
}

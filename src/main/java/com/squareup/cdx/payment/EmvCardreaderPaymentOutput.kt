package com.squareup.cdx.payment

/** What one reader's EMV payment workflow reports: an [event] of the payment. */
sealed interface EmvCardreaderPaymentOutput {
  val event: PaymentInteractionEvent

  /** An event while the payment goes on. */
  data class Event(override val event: PaymentInteractionEvent) : EmvCardreaderPaymentOutput
}

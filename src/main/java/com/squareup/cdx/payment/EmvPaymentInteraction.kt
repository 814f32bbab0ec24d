package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import io.reactivex.Observable

/** A running EMV payment: what the card does arrives on [events], what the app decides goes to [sendAction]. */
interface EmvPaymentInteraction {
  val request: EmvPaymentInteractionRequest

  /** Every event of the payment, from its start. */
  val events: Observable<PaymentInteractionEvent>

  /** The reader the payment runs on, once known. */
  var activeReader: Cardreader?

  fun sendAction(action: EmvPaymentInteractionAction)
}

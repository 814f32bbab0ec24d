package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import io.reactivex.Observable

/** A running TMN payment: its [events], and [sendAction] for the app's decisions. */
interface TmnPaymentInteraction {
  val request: TmnPaymentInteractionRequest

  val events: Observable<TmnPaymentInteractionEvent>

  var activeReader: Cardreader?

  fun sendAction(action: TmnPaymentInteractionAction)
}

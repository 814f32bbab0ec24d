package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import io.reactivex.Observable

/** A running record read: its [events], and [sendAction] to cancel it. */
interface RecordInteraction {
  val request: RecordInteractionRequest

  val events: Observable<RecordInteractionEvent>

  var activeReader: Cardreader?

  fun sendAction(action: RecordInteractionAction)
}

package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import kotlinx.coroutines.Deferred

/** A running Apple VAS read, whose one [result] arrives when it ends. */
interface AppleVasInteraction {
  val result: Deferred<AppleVasInteractionResult>

  var activeReader: Cardreader?

  fun sendAction(action: InteractionAction)
}

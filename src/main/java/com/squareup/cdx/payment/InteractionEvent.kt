package com.squareup.cdx.payment

import com.squareup.cardreaders.Readiness

/** Something that happened in a card-reader interaction, for whoever started it. */
sealed interface InteractionEvent {
  /**
   * The interaction cannot go on: it is an event of every kind of interaction, and the result of
   * an Apple VAS one.
   */
  sealed class FatalError :
    InteractionEvent,
    PaymentInteractionEvent,
    RecordInteractionEvent,
    TmnPaymentInteractionEvent,
    AppleVasInteractionResult {
    abstract val reason: Readiness.NotReady

    /** No reader could take the interaction, for [reason]. */
    data class ErrorStartingInteraction(override val reason: Readiness.NotReady) : FatalError()

    /** The reader running the interaction went away. */
    data class ReaderBecameUnavailable(override val reason: Readiness.NotReady) : FatalError()
  }
}

package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import kotlinx.coroutines.flow.StateFlow

/** Starts interactions on the card readers, and tells which kinds they are ready for. */
interface CardreaderPayments {
  /** The readers' combined readiness, now and on every change. */
  val readerReadinessStates: StateFlow<InteractionReadiness>

  fun startEmvPaymentInteraction(
    request: EmvPaymentInteractionRequest,
    cardreaderSelection: CardreaderSelection = CardreaderSelection.AllCardreaders,
  ): EmvPaymentInteraction

  fun startRecordInteraction(
    request: RecordInteractionRequest,
    cardreaderSelection: CardreaderSelection = CardreaderSelection.AllCardreaders,
  ): RecordInteraction

  fun startTmnPaymentInteraction(
    request: TmnPaymentInteractionRequest,
    cardreaderSelection: CardreaderSelection = CardreaderSelection.AllCardreaders,
  ): TmnPaymentInteraction

  fun startAppleVasInteraction(
    request: AppleVasInteractionRequest,
    cardreaderSelection: CardreaderSelection = CardreaderSelection.AllCardreaders,
  ): AppleVasInteraction

  /** Which readers an interaction may use. */
  sealed class CardreaderSelection {
    data object AllCardreaders : CardreaderSelection()

    data class SelectedCardreaders(val cardreaders: List<Cardreader>) : CardreaderSelection()
  }
}

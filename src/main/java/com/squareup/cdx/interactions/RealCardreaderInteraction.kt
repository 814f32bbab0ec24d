package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.cdx.payment.InteractionActionApi
import com.squareup.cdx.payment.InteractionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * An interaction as [InteractionWorkflow] runs it: which readers it may use, whether a reader is
 * ready for it, and where its events go.
 */
sealed interface RealCardreaderInteraction {
  val cardreaderSelection: CardreaderSelection

  /** The reader the interaction runs on, once known. */
  var activeReader: Cardreader?

  /** Whether a reader of [interactionReadinessState] can take this kind of interaction. */
  fun isReaderReady(interactionReadinessState: InteractionReadiness): Boolean

  fun publishInteractionEvent(event: InteractionEvent)
}

/**
 * The other three expose Rx streams, which are converted here. Apple VAS already holds a Flow.
 */
fun RealCardreaderInteraction.actions(): Flow<InteractionActionApi> =
    when (this) {
      is RealRecordInteraction -> actions.asFlow()
      is RealEmvPaymentInteraction -> actions.asFlow()
      is RealTmnPaymentInteraction -> actions.asFlow()
      is RealAppleVasInteraction -> actions
    }

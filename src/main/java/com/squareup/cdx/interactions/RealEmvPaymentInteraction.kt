/*
 * Holds an EMV payment request and two relays. Events from the reader side go into a replay relay,
 * read through events. Actions from the caller go into a publish relay, read through actions.
 */
package com.squareup.cdx.interactions

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.ReplayRelay
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent
import io.reactivex.Observable

/**
 * An EMV payment: dipped, tapped or swiped. Its events are kept, so a subscriber that comes late
 * still sees each from the start; actions reach the reader workflows that run when sent.
 */
class RealEmvPaymentInteraction(
  override val request: EmvPaymentInteractionRequest,
  override val cardreaderSelection: CardreaderSelection = CardreaderSelection.AllCardreaders,
) : EmvPaymentInteraction, RealCardreaderInteraction {
  /**
   * ReplayRelay.create keeps every accepted event without limit, so the history lasts as long as
   * this interaction.
   */
  private val eventRelay = ReplayRelay.create<PaymentInteractionEvent>()
  private val actionRelay = PublishRelay.create<EmvPaymentInteractionAction>()

  override val events: Observable<PaymentInteractionEvent> = eventRelay

  val actions: Observable<EmvPaymentInteractionAction> = actionRelay

  /**
   * Starts null, and nothing in this class sets it.
   */
  override var activeReader: Cardreader? = null

  override fun sendAction(action: EmvPaymentInteractionAction) = actionRelay.accept(action)

  /**
   * Ready when any one of dip, tap or swipe is Ready. For example, a reader ready to swipe but not
   * to dip still counts as ready.
   */
  override fun isReaderReady(interactionReadinessState: InteractionReadiness): Boolean =
    interactionReadinessState.emvDipReady is Readiness.Ready ||
      interactionReadinessState.emvTapReady is Readiness.Ready ||
      interactionReadinessState.swipeReady is Readiness.Ready

  /**
   * The cast throws ClassCastException for any event that is not a PaymentInteractionEvent. A
   * matching event is added to the replayed history.
   */
  override fun publishInteractionEvent(event: InteractionEvent) = eventRelay.accept(event as PaymentInteractionEvent)
}

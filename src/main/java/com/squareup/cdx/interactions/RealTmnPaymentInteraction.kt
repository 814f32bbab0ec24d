/*
 * Holds a TMN request, a replay relay of TMN events and a publish relay of actions. Unlike the
 * other interactions, it has a typed publishEvent, which code holding this class can call
 * directly, as the Miryo availability handler does.
 */
package com.squareup.cdx.interactions

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.ReplayRelay
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionAction
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import io.reactivex.Observable

/** A Japanese e-money (TMN) payment; its events are kept from the start. */
class RealTmnPaymentInteraction(
  override val request: TmnPaymentInteractionRequest,
  override val cardreaderSelection: CardreaderSelection = CardreaderSelection.AllCardreaders,
) : TmnPaymentInteraction, RealCardreaderInteraction {
  private val eventRelay = ReplayRelay.create<TmnPaymentInteractionEvent>()
  private val actionRelay = PublishRelay.create<TmnPaymentInteractionAction>()

  override val events: Observable<TmnPaymentInteractionEvent> = eventRelay

  val actions: Observable<TmnPaymentInteractionAction> = actionRelay

  /**
   * Null until something outside this class assigns it.
   */
  override var activeReader: Cardreader? = null

  override fun sendAction(action: TmnPaymentInteractionAction) = actionRelay.accept(action)

  /**
   * Only tmnTapReady counts. EMV or swipe readiness alone leaves the reader not ready.
   */
  override fun isReaderReady(interactionReadinessState: InteractionReadiness): Boolean =
    interactionReadinessState.tmnTapReady is Readiness.Ready

  /**
   * Takes only TMN events, so it needs no cast.
   */
  fun publishEvent(event: TmnPaymentInteractionEvent) = eventRelay.accept(event)

  /**
   * The generic path casts, and throws ClassCastException for a non-TMN event, then goes through
   * publishEvent.
   */
  override fun publishInteractionEvent(event: InteractionEvent) = publishEvent(event as TmnPaymentInteractionEvent)
}

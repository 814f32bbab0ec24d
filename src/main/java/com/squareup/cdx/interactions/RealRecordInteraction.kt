/*
 * Holds a record request, a replay relay of record events and a publish relay of actions. It has
 * the same shape as the EMV payment, but readiness depends on one flag only.
 */
package com.squareup.cdx.interactions

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.ReplayRelay
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.RecordInteraction
import com.squareup.cdx.payment.RecordInteractionAction
import com.squareup.cdx.payment.RecordInteractionEvent
import com.squareup.cdx.payment.RecordInteractionRequest
import io.reactivex.Observable

/** An NFC record read; its events are kept from the start, like an EMV payment's. */
class RealRecordInteraction(
  override val request: RecordInteractionRequest,
  override val cardreaderSelection: CardreaderSelection = CardreaderSelection.AllCardreaders,
) : RecordInteraction, RealCardreaderInteraction {
  /**
   * Unbounded replay, so every subscriber gets the whole event history.
   */
  private val eventRelay = ReplayRelay.create<RecordInteractionEvent>()
  private val actionRelay = PublishRelay.create<RecordInteractionAction>()

  override val events: Observable<RecordInteractionEvent> = eventRelay

  val actions: Observable<RecordInteractionAction> = actionRelay

  /**
   * Starts null, and no code here assigns it.
   */
  override var activeReader: Cardreader? = null

  override fun sendAction(action: RecordInteractionAction) = actionRelay.accept(action)

  /**
   * Only recordReady counts. A reader ready for EMV but not for records is not ready here.
   */
  override fun isReaderReady(interactionReadinessState: InteractionReadiness): Boolean =
    interactionReadinessState.recordReady is Readiness.Ready

  /**
   * Throws ClassCastException unless the event is a RecordInteractionEvent.
   */
  override fun publishInteractionEvent(event: InteractionEvent) = eventRelay.accept(event as RecordInteractionEvent)
}

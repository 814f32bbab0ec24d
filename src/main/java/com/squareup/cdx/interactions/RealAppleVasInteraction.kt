/*
 * Carries one Apple VAS request: the caller's actions go out through actions, and the single
 * outcome comes back through result once an event is published. By default any cardreader may be
 * selected. Because this is a data class, equality and hashing compare only request and
 * cardreaderSelection.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.AppleVasInteraction
import com.squareup.cdx.payment.AppleVasInteractionRequest
import com.squareup.cdx.payment.AppleVasInteractionResult
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.InteractionEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow

data class RealAppleVasInteraction(
    val request: AppleVasInteractionRequest,
    override val cardreaderSelection: CardreaderPayments.CardreaderSelection =
        CardreaderPayments.CardreaderSelection.AllCardreaders
) : AppleVasInteraction, RealCardreaderInteraction {
  /**
   * No replay, so an action sent while no collector is ready is lost; the buffer lets [sendAction]
   * hand each action to the collectors there are.
   */
  val actions = MutableSharedFlow<InteractionAction>(extraBufferCapacity = ACTION_BUFFER)
  /**
   * Completes only once, so the first published result wins and later ones are ignored.
   */
  override val result = CompletableDeferred<AppleVasInteractionResult>()
  override var activeReader: Cardreader? = null

  override fun sendAction(action: InteractionAction) {
    // tryEmit never suspends; if the 16-slot buffer is full, it returns false and the action is
    // dropped.
    actions.tryEmit(action)
  }

  override fun publishInteractionEvent(event: InteractionEvent) {
    // The cast throws ClassCastException for any event that is not an AppleVasInteractionResult.
    publishResult(event as AppleVasInteractionResult)
  }

  override fun isReaderReady(interactionReadinessState: InteractionReadiness): Boolean {
    return interactionReadinessState.appleVasReady is Readiness.Ready
  }

  fun publishResult(interactionResult: AppleVasInteractionResult) {
    result.complete(interactionResult)
  }

  private companion object {
    const val ACTION_BUFFER = 16
  }
}

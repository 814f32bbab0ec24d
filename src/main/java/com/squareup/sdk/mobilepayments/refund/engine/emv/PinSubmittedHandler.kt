/*
 * Submits the entered PIN and advances the refund. From PinEntry it sends SubmitPinBlock on the
 * current payment interaction, then moves to AuthorizingWithChipCard holding that same
 * interaction, with no output. From any other state it only logs the event under name.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteractionAction.SubmitPinBlock
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.AuthorizingWithChipCard
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.PinEntry
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction
import logcat.logcat

internal class PinSubmittedHandler(
  private val workflowActionFactory: WorkflowActionFactory<*, EmvRefundWorkflowState, *>,
  private val name: String,
  private val factory: EmvRefundActionFactory
) :
  (WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {
  override fun invoke(
    eventHandler: WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    WorkflowActionFactory.SafeUpdater(
      PinEntry::class.java,
      eventHandler
    )
      .takeIf { it.isSafe }
      ?.let { pinEntry ->
      logcat("EmvRefundActionFactory") { "AuthorizingWithCard: PIN block submitted" }
      // The block is sent before the state changes. The new state's interaction is read from the
      // PinEntry state, so authorization continues on the interaction that received the block.
      pinEntry.currentState.emvPaymentInteraction.sendAction(SubmitPinBlock)
      pinEntry.state =
        AuthorizingWithChipCard(pinEntry.currentState.emvPaymentInteraction)
    }
      ?: workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
  }
}

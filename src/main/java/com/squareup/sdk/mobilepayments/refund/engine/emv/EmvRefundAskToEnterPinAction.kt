/*
 * Moves an EMV refund from chip-card authorization into PIN entry, using the PinRequest given at
 * construction. The state is replaced only when the workflow is currently AuthorizingWithChipCard.
 * Otherwise the action's name and the current state go to logUnsafeEvent, and the request is
 * ignored.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent.Request.PinRequest
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.AuthorizingWithChipCard
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.PinEntry
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction

internal class EmvRefundAskToEnterPinAction(
  private val workflowActionFactory: WorkflowActionFactory<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>,
  private val name: String,
  private val pinRequest: PinRequest
) : (WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {
  override fun invoke(
    updater: WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // This guard rejects a PIN request that arrives in any other state, including selection
    // states.
    val safeUpdater =
      SafeUpdater(AuthorizingWithChipCard::class.java, updater)
        .takeIf { it.isSafe }

    if (safeUpdater != null) {
      // PinEntry keeps the existing interaction. It also copies three values from the request: the
      // card description, whether the PIN may be skipped, and whether this is the final attempt.
      safeUpdater.state =
        PinEntry(
          safeUpdater.currentState.emvPaymentInteraction,
          pinRequest.cardDescription,
          pinRequest.canSkip,
          pinRequest.finalPinAttempt
        )
    } else {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
    }
  }
}

/*
 * Advances an EMV refund from WaitingForDipOrTap to AuthorizingWithChipCard. The card interaction
 * held by the waiting state is carried over unchanged. In any other state, the action's name and
 * the current state go to logUnsafeEvent and nothing changes.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.AuthorizingWithChipCard
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.WaitingForDipOrTap
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction

internal class EmvRefundAuthorizeChipCardAction(
  private val workflowActionFactory: WorkflowActionFactory<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>,
  private val name: String
) : (WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {

  override fun invoke(
    updater: WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // Only WaitingForDipOrTap qualifies. A repeated call after the state has already moved on is
    // logged, not applied.
    val safeUpdater =
      SafeUpdater(WaitingForDipOrTap::class.java, updater)
        .takeIf { it.isSafe }

    if (safeUpdater != null) {
      safeUpdater.state =
        AuthorizingWithChipCard(
          safeUpdater.currentState.emvPaymentInteraction
        )
    } else {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
    }
  }
}

/*
 * Puts an EMV refund into application selection with the EMV applications passed at construction.
 * Any InRefund state is accepted, and its card interaction is reused. If the workflow is not in a
 * refund, the name and state go to logUnsafeEvent instead.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.EmvApplication
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.ApplicationSelection
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction

internal class EmvRefundAskToSelectApplicationAction(
  private val workflowActionFactory: WorkflowActionFactory<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>,
  private val name: String,
  private val applications: List<EmvApplication>
) : (WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {

  override fun invoke(
    updater: WorkflowAction<RefundParameters, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // The check is on InRefund as a whole, so this action can replace whichever refund step is
    // current.
    val safeUpdater =
      SafeUpdater(InRefund::class.java, updater)
        .takeIf { it.isSafe }

    if (safeUpdater != null) {
      // An empty list throws IllegalStateException before any state change. The
      // application-selected handler indexes into this list, so it must have at least one entry.
      if (applications.isEmpty()) {
        error("Application list is empty")
      }

      safeUpdater.state =
        ApplicationSelection(
          safeUpdater.currentState.emvPaymentInteraction,
          applications
        )
    } else {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
    }
  }
}

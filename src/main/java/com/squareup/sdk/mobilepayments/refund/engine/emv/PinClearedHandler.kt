/*
 * Forwards a PIN-pad clear to the reader. While the workflow is in PinEntry, it sends
 * OnPinPadReset through that state's payment interaction and leaves the workflow state and output
 * unchanged. In any other state it only logs the event under name with the current state.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteractionAction.OnPinPadReset
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.PinEntry
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class PinClearedHandler(
  private val workflowActionFactory: WorkflowActionFactory<*, EmvRefundWorkflowState, *>,
  private val name: String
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
      pinEntry.currentState.emvPaymentInteraction.sendAction(OnPinPadReset)
    }
      ?: workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
  }
}

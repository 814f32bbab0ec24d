/*
 * Forwards one entered PIN digit to the reader while the workflow is in PinEntry. The digit goes
 * out as OnPinDigitEntered through the current state's payment interaction, and state and output
 * are left unchanged. Outside PinEntry the event is logged under name instead.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteractionAction.OnPinDigitEntered
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.PinEntry
import com.squareup.util.Secret
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class PinDigitSelectedHandler(
  private val workflowActionFactory: WorkflowActionFactory<*, EmvRefundWorkflowState, *>,
  private val name: String
) :
  (WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater, Any?) -> Unit {
  override fun invoke(
    eventHandler: WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater,
    eventValue: Any?
  ) {
    WorkflowActionFactory.SafeUpdater(
      PinEntry::class.java,
      eventHandler
    )
      .takeIf { it.isSafe }
      ?.let { pinEntry ->
      val digit = eventValue as Secret<Int>
      // eventValue must be a Secret. Because generics are erased, the cast checks only for Secret,
      // and a value of any other type throws ClassCastException here.
      pinEntry.currentState.emvPaymentInteraction.sendAction(OnPinDigitEntered(digit))
    }
      ?: workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
  }
}

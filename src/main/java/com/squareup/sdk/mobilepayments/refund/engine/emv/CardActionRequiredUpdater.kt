/*
 * Handles a reader request for a card action during a refund. When the SafeUpdater wrapper over
 * the InRefund class reports isSafe and the action is anything but None, the workflow moves to
 * WaitingForCardAction and emits a retryable reader error. Otherwise it only logs.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.RetryableReaderError
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.WaitingForCardAction
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction
import logcat.logcat

internal class CardActionRequiredUpdater(
  private val workflowActionFactory: WorkflowActionFactory<*, EmvRefundWorkflowState, *>,
  private val name: String,
  private val cardAction: CardAction,
  private val factory: EmvRefundActionFactory
) : (WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {
  override fun invoke(
    outputHandler: WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // When the wrapper is not safe, state and output stay unchanged and the event is logged under
    // name with the current state.
    WorkflowActionFactory.SafeUpdater(
      InRefund::class.java,
      outputHandler
    )
      .takeIf { it.isSafe }
      ?.let {
        // CardAction.None changes nothing, so the workflow keeps waiting for the next reader
        // event. For any other action the factory maps it once, and that same reason goes into
        // both the new state and the output.
        if (cardAction != CardAction.None) {
          val retryableError = factory.toRetryableReaderErrorReason(cardAction)
          it.state = WaitingForCardAction(it.currentState.emvPaymentInteraction, retryableError)
          it.setOutput(RetryableReaderError(retryableError))
        } else {
          logcat("EmvRefundActionFactory") { "CardAction.None received. Waiting for next reader event" }
        }
      } ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}

/*
 * Returns an in-progress refund to waiting for the reader when the reader reports it is not ready.
 * In an InRefund state it cancels the payment interaction through the factory. For an InPayment or
 * StaleDippedCard reason it also emits a RemoveCard retryable error. In every safe case it records
 * the reason in WaitingForReader(ReaderNotReady).
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.Readiness.NotReady.InPayment
import com.squareup.cardreaders.Readiness.NotReady.StaleDippedCard
import com.squareup.sdk.mobilepayments.refund.engine.RefundRetryableErrorReason.RetryableReaderErrorReason.RemoveCard
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.RetryableReaderError
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader.WaitingForReaderReason.ReaderNotReady
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class WaitForReadyReaderUpdater(
  private val workflowActionFactory: WorkflowActionFactory<*, EmvRefundWorkflowState, *>,
  private val name: String,
  private val factory: EmvRefundActionFactory,
  private val reason: Readiness.NotReady
) : (WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {
  override fun invoke(
    outputHandler: WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // When the wrapper is not safe, nothing is cancelled or changed and the event is logged under
    // name.
    WorkflowActionFactory.SafeUpdater(
      InRefund::class.java,
      outputHandler
    )
      .takeIf { it.isSafe }
      ?.let {
        // Cancellation runs before the state is replaced below.
        factory.cancelEmvPaymentInteraction(it.state)
        // Only InPayment and StaleDippedCard emit RemoveCard. Any other NotReady reason emits no
        // output, but the state still changes below.
        when {
          reason is InPayment || reason is StaleDippedCard ->
            it.setOutput(RetryableReaderError(RemoveCard))
        }
        // This is set on every safe path, whether or not an output was emitted, and wraps the same
        // reason the updater was built with.
        it.state = WaitingForReader(ReaderNotReady(reason))
      }
        ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}

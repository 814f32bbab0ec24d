/*
 * Handles the reader ending the payment interaction during a refund. In an InRefund state it first
 * cancels the interaction through the factory, then chooses between recovery and failure. An NFC
 * timeout while waiting for a dip or tap moves to WaitingForReader and emits NfcTimeout. Every
 * other case emits a fatal error carrying the terminated reason and the card action.
 */
package com.squareup.sdk.mobilepayments.refund.engine.emv

import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.TerminatedByReader
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.EmvRefundFatalError
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowOutput.NfcTimeout
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.InRefund.WaitingForDipOrTap
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader
import com.squareup.sdk.mobilepayments.refund.engine.emv.EmvRefundWorkflowState.WaitingForReader.WaitingForReaderReason.NfcTimedOut
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class PaymentTerminatedUpdater(
  private val workflowActionFactory: WorkflowActionFactory<*, EmvRefundWorkflowState, *>,
  private val name: String,
  private val factory: EmvRefundActionFactory,
  private val terminatedReason: TerminatedReason,
  private val cardAction: CardAction
) : (WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater) -> Unit {
  override fun invoke(
    outputHandler: WorkflowAction<*, EmvRefundWorkflowState, EmvRefundWorkflowOutput>.Updater
  ) {
    // If the wrapper is not safe, nothing is cancelled and the event is only logged under name.
    WorkflowActionFactory.SafeUpdater(
      InRefund::class.java,
      outputHandler
    )
      .takeIf { it.isSafe }
      ?.let {
        // Cancellation runs before any branch, so it happens on both the recoverable path and the
        // fatal paths.
        factory.cancelEmvPaymentInteraction(it.currentState)
        if (terminatedReason == TerminatedReason.NfcTimeout) {
          // For example, NfcTimeout in WaitingForDipOrTap recovers, but the same reason in any
          // other InRefund substate is fatal. On fatal paths the state is left as it was and only
          // the output is set.
          if (it.currentState is WaitingForDipOrTap) {
            it.state = WaitingForReader(NfcTimedOut)
            it.setOutput(NfcTimeout)
          } else {
            it.setOutput(EmvRefundFatalError(TerminatedByReader(terminatedReason, cardAction)))
          }
        } else {
          it.setOutput(EmvRefundFatalError(TerminatedByReader(terminatedReason, cardAction)))
        }
      }
        ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}

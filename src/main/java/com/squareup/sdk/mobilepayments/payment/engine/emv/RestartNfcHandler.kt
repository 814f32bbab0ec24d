/*
 * Restarts the card-reader payment interaction when the workflow is waiting for the reader to
 * reconnect after an NFC timeout. The handler is a function on a workflow action updater. It wraps
 * the updater in a SafeUpdater checked against WaitingForReaderToReconnect, and only a safe
 * updater reaches the restart logic. Any other state is passed to logUnsafeEvent together with the
 * handler's name.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.WaitingForCard
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.Reason
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.WaitingForReaderToReconnect
import com.squareup.sdk.mobilepayments.payment.engine.emv.StartEmvPaymentInteractionResult.Failure
import com.squareup.sdk.mobilepayments.payment.engine.emv.StartEmvPaymentInteractionResult.Success
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Event handler that restarts the EMV payment interaction after an NFC timeout.
 * Events arriving outside [WaitingForReaderToReconnect] are logged as unsafe.
 */
internal class RestartNfcHandler(private val workflowActionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
                                 private val name: String,
                                 private val factory: EmvActionFactory) :
    (WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

    override fun invoke(eventHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
        WorkflowActionFactory.SafeUpdater(WaitingForReaderToReconnect::class.java, eventHandler)
            .takeIf { it.isSafe }
            ?.run {
                // Any other reason leaves the state unchanged, and because the block still
                // completes, nothing is logged either.
                if (currentState.reason is Reason.NfcTimedOut) {
                    when (val startEmvPaymentInteractionResult = factory.createEmvPaymentInteraction(this)) {
                        is Success -> {
                            // A successful restart starts over in WaitingForCard with the
                            // failed-attempt flag cleared and reason Started.
                            state = WaitingForCard(
                                emvPaymentInteraction = startEmvPaymentInteractionResult.emvPaymentInteraction,
                                firstPaymentAttemptFailed = false,
                                reason = Reason.Started
                            )
                        }

                        is Failure -> {
                            // No state is assigned on failure; the fatal error reason is handed to
                            // factory.outputFatalError instead.
                            factory.outputFatalError(startEmvPaymentInteractionResult.fatalErrorReason)
                        }
                    }
                }
            } ?: workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
    }
}

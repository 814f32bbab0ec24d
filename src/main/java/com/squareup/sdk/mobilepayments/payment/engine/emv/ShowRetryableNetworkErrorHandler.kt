/*
 * Puts an in-progress payment into RetryableNetworkError and reports the error to the parent,
 * keeping the state it came from so RetryHandler can restore it. Any InPayment state passes the
 * SafeUpdater check; other states are logged through logUnsafeEvent with the handler's name.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowOutput.Event
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.RetryableNetworkError
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Output handler that shows a retryable network error, remembering the state to return to.
 * Outputs arriving outside [InPayment] are logged as unsafe.
 */
internal class ShowRetryableNetworkErrorHandler(private val workflowActionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
                                                private val name: String,
                                                private val reason: RetryableErrorReason.RetryableNetworkErrorReason) :
  (WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

    override fun invoke(outputHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
        WorkflowActionFactory.SafeUpdater(InPayment::class.java, outputHandler)
            .takeIf { it.isSafe }
            ?.run {
                val previousState = currentState
                // RetryableNetworkError is itself an InPayment state, so a second error while one
                // is already showing stores that error state. A retry then returns to the first
                // error screen, not to the state before it.
                state = RetryableNetworkError(
                    emvPaymentInteraction = previousState.emvPaymentInteraction,
                    firstPaymentAttemptFailed = previousState.firstPaymentAttemptFailed,
                    reason = reason,
                    previousState = previousState
                )

                // Emitted only after the state change, carrying the same reason that is stored on
                // the state.
                setOutput(Event.RetryableError(reason))
            } ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
    }
}

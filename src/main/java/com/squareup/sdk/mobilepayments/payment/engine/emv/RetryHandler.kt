package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Event handler that returns from a retryable network error to the state before it.
 * Events arriving outside [InPayment.RetryableNetworkError] are logged as unsafe.
 */
internal class RetryHandler(private val workflowActionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
                            private val name: String) :
  (WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

    override fun invoke(eventHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
        WorkflowActionFactory.SafeUpdater(InPayment.RetryableNetworkError::class.java, eventHandler)
            .takeIf { it.isSafe }
            ?.run {
                // This restores the exact state captured by ShowRetryableNetworkErrorHandler,
                // including its interaction and firstPaymentAttemptFailed. Any values held only by
                // the error state are dropped.
                state = currentState.previousState
            } ?: workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
    }
}

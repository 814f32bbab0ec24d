/*
 * Moves a payment from server authorization to completion on the card once the server returns a
 * successful payment result, and tells the parent the payment can no longer be cancelled. The
 * SafeUpdater check admits only AuthorizingWithServer. Other states are passed to logUnsafeEvent
 * with the handler's name, and in that case no output is emitted.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowOutput.Event.PaymentNoLongerCancelable
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.CompletingWithCard
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Output handler that completes the payment with the card after a successful server authorization.
 * Outputs arriving outside [AuthorizingWithServer] are logged as unsafe.
 */
internal class SendSuccessfulPaymentAuthToCardreaderHandler(private val workflowActionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
                                                            private val name: String,
                                                            private val result: CreatePaymentResult.SuccessfulPayment) :
    (WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

    override fun invoke(outputHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
        WorkflowActionFactory.SafeUpdater(AuthorizingWithServer::class.java, outputHandler)
            .takeIf { it.isSafe }
            ?.run {
                // Captured before state is reassigned, so every copied field comes from the
                // AuthorizingWithServer snapshot.
                val previousState = currentState
                state = CompletingWithCard(
                    emvPaymentInteraction = previousState.emvPaymentInteraction,
                    firstPaymentAttemptFailed = previousState.firstPaymentAttemptFailed,
                    successResult = result,
                    inputMethod = previousState.payload.inputMethod,
                    cardPresenceRequired = previousState.payload.cardPresenceRequired,
                )

                // The output belongs to the same action as the new CompletingWithCard state, so
                // the parent learns the payment is no longer cancelable together with the
                // transition.
                setOutput(PaymentNoLongerCancelable)
            } ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
    }
}

/*
 * Moves an in-progress EMV payment to offline completion using the auth request received from the
 * card reader. A SafeUpdater checked against InPayment gates the update, so any state outside
 * InPayment goes to logUnsafeEvent with the handler's name. Inside, the state must also be
 * AuthorizingWithCard or WaitingForCard; other InPayment states are left as they are, without
 * logging.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithCard
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.CompletingWithCardOffline
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.WaitingForCard
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Output handler that completes the payment offline with the card reader's auth request.
 * Outputs arriving outside [InPayment] are logged as unsafe.
 */
internal class SendEmptyPaymentAuthToCardreaderHandler(private val workflowActionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
                                                       private val name: String,
                                                       private val factory: EmvActionFactory,
                                                       private val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest) :
    (WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

    override fun invoke(outputHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
        WorkflowActionFactory.SafeUpdater(InPayment::class.java, outputHandler)
            .takeIf { it.isSafe }
            ?.run {
                // Only moves on while the card is still being waited for or authorizing.
                val isAuthorized: Boolean = when(state){
                    is AuthorizingWithCard,
                    is WaitingForCard -> true
                    else -> false
                }
                // For example, an InPayment state such as AuthorizingWithServer makes isAuthorized
                // false, so this event changes nothing.
                if(isAuthorized){
                    // The interaction and failed-attempt flag carry over from the current state.
                    // The input method comes from converting the auth request with factory's
                    // toPayload extension, and the raw request itself is kept on the new state.
                    state = CompletingWithCardOffline(
                        emvPaymentInteraction = currentState.emvPaymentInteraction,
                        firstPaymentAttemptFailed = currentState.firstPaymentAttemptFailed,
                        inputMethod = with(factory) { emvAuthRequest.toPayload() }.inputMethod,
                        emvAuthRequest = emvAuthRequest
                    )
                }
            } ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
    }
}

/*
 * Moves a payment from server authorization to ActionRequired after the server declines, keeping
 * the server's auth data so it can be passed back to the card reader. Only an
 * AuthorizingWithServer state passes the SafeUpdater check; any other state is logged through
 * logUnsafeEvent with the handler's name.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.ActionRequired
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithServer
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Output handler that passes the server's failed authorization data back to the card reader.
 * Outputs arriving outside [AuthorizingWithServer] are logged as unsafe.
 */
internal class SendFailedPaymentAuthToCardreaderHandler(private val workflowActionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
                                                        private val name: String,
                                                        private val authDataFromServer: ByteArray) :
    (WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

    override fun invoke(outputHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
        WorkflowActionFactory.SafeUpdater(AuthorizingWithServer::class.java, outputHandler)
            .takeIf { it.isSafe }
            ?.run {
                // firstPaymentAttemptFailed is set to true whatever its earlier value. The input
                // method and card-presence requirement are copied from the payload held by
                // AuthorizingWithServer.
                state = ActionRequired(
                    emvPaymentInteraction = currentState.emvPaymentInteraction,
                    firstPaymentAttemptFailed = true,
                    authDataFromServer = authDataFromServer,
                    inputMethod = currentState.payload.inputMethod,
                    cardPresenceRequired = currentState.payload.cardPresenceRequired,
                )
            } ?: workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
    }
}

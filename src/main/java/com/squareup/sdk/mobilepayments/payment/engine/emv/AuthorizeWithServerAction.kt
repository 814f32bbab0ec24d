/*
 * Starts server authorization for an EMV auth request raised by the card interaction. It reads the
 * interaction and failure flag from any InPayment state, and it has the action factory turn the
 * request into a payload. All of this goes to doAuthorizeWithServer together with the updater.
 * This action sets no state of its own.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction

internal class AuthorizeWithServerAction(
  private val actionFactory: WorkflowActionFactory<*, EmvWorkflowState, *>,
  private val name: String,
  private val factory: EmvActionFactory,
  private val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest
) : Function1<WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater, Unit> {
  override fun invoke(outputHandler: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
    val safeUpdater =
      SafeUpdater(
        EmvWorkflowState.InPayment::class.java,
        outputHandler
      )
    // Only handled while in a payment; otherwise the event is logged as unsafe.
    safeUpdater.takeIf { it.isSafe }?.let { updater ->
      val emvPaymentInteraction = updater.currentState.emvPaymentInteraction
      // Read here while the updater still holds the current InPayment state, so the values are
      // passed on unchanged.
      val firstPaymentAttemptFailed = updater.currentState.firstPaymentAttemptFailed
      val payload = factory.toPayload(emvAuthRequest)
      // The raw request is passed alongside its payload, so doAuthorizeWithServer receives both
      // forms.
      factory.doAuthorizeWithServer(updater, emvPaymentInteraction, emvAuthRequest, payload, firstPaymentAttemptFailed)
    } ?: actionFactory.logUnsafeEvent(name, outputHandler.state)
  }
}

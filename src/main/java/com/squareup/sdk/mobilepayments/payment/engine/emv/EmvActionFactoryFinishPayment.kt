/*
 * Moves an EMV payment from CompletingWithCard to FinishingWithServer once the card has approved
 * it. The new state combines the prior interaction and failed-attempt flag with the server's
 * successful payment result, the autocomplete choice, and the data and signature flag from the
 * card's approval message. In any other state it only logs. No output is emitted in either case.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class EmvActionFactoryFinishPayment(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
  private val name: String,
  private val message: PaymentInteractionEvent.Result.PaymentApprovedByCard,
  private val autoComplete: Boolean,
  private val successResult: CreatePaymentResult.SuccessfulPayment
) : (
  WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
) -> Unit {
  override fun invoke(
    updater: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    // The guard passes only when the current state is of the CompletingWithCard class; otherwise
    // the action logs under its name and returns without touching state.
    val safeUpdater = WorkflowActionFactory.SafeUpdater(
      EmvWorkflowState.InPayment.CompletingWithCard::class.java,
      updater
    )
    if (!safeUpdater.isSafe) {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
      return
    }
    val emvState = safeUpdater.currentState
    // The interaction and the failed-attempt flag carry over unchanged. The approval message
    // supplies the card's EMV data and the signature flag.
    safeUpdater.state = EmvWorkflowState.InPayment.FinishingWithServer(
      emvPaymentInteraction = emvState.emvPaymentInteraction,
      firstPaymentAttemptFailed = emvState.firstPaymentAttemptFailed,
      autoComplete = autoComplete,
      successResult = successResult,
      emvDataFromReader = message.data.toByteArray(),
      readerRequestsSignature = message.signatureRequested
    )
  }
}

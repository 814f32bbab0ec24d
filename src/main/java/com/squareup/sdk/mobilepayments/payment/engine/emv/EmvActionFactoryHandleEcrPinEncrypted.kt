/*
 * Handles the reader's encrypted PIN event during ECR PIN entry. From the EcrPinEntry state it
 * builds a HieroglyphPinData, pairing the PIN block and its HMAC from the event with the sealed
 * ticket and nonce saved from the earlier PAN data. It then hands the combined PAN and PIN payload
 * to the factory's doAuthorizeWithServer. Any other InPayment state is only logged, and states
 * outside InPayment fail the guard and are logged.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class EmvActionFactoryHandleEcrPinEncrypted(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
  private val name: String,
  private val ecrPinEncrypted: PaymentInteractionEvent.EcrPinEncrypted,
  private val factory: EmvActionFactory
) : (
  WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
) -> Unit {
  override fun invoke(
    updater: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    val safeUpdater = WorkflowActionFactory.SafeUpdater(
      EmvWorkflowState.InPayment::class.java,
      updater
    )
    if (!safeUpdater.isSafe) {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
      return
    }
    val emvPaymentState = safeUpdater.currentState
    when (emvPaymentState) {
      is EmvWorkflowState.InPayment.EcrPinEntry -> {
        // The PIN data takes sealedTicket and nonce from the stored PAN data, so this event only
        // leads to authorization after the PAN handler has moved the state into EcrPinEntry.
        val encryptedPinData =
          HieroglyphPinData(
            encryptedPinblock = ecrPinEncrypted.encryptedPinblock,
            hmacSha256 = ecrPinEncrypted.hmacPinblock,
            leading6AndTrailing4 = ecrPinEncrypted.pseudoPanblock,
            sealedTicket = emvPaymentState.encryptedPanData.sealedTicket,
            nonce = emvPaymentState.encryptedPanData.nonce
          )
        // The interaction and the firstPaymentAttemptFailed flag pass through from the state
        // unchanged; doAuthorizeWithServer decides the next state.
        factory.doAuthorizeWithServer(
          safeUpdater,
          emvPaymentState.emvPaymentInteraction,
          emvPaymentState.emvAuthRequest,
          with(factory) {
            emvPaymentState.emvAuthRequest.toPayload(
              emvPaymentState.encryptedPanData,
              encryptedPinData
            )
          },
          emvPaymentState.firstPaymentAttemptFailed
        )
      }
      else -> factory.onLogUnsafeEvent("handleEcrPinData", emvPaymentState)
    }
  }
}

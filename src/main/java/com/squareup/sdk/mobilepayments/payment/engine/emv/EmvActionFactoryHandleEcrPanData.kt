/*
 * Handles the reader's encrypted PAN event while a payment is waiting for it. It repacks the
 * event's fields into a HieroglyphPanData, then picks the next step from the
 * WaitingForEncryptedEcrPan state: play the tap-to-pay animation, ask for a PIN, or go straight to
 * server authorization through the factory's doAuthorizeWithServer. The guard accepts any
 * InPayment state, so other InPayment states reach a second log through onLogUnsafeEvent and are
 * otherwise ignored.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.posencryption.HieroglyphPanData
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class EmvActionFactoryHandleEcrPanData(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
  private val name: String,
  private val ecrPanEncrypted: PaymentInteractionEvent.EcrPanEncrypted,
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
    // Field names are remapped: hmacPan becomes hmacSha256 and pseudoPanblock becomes
    // leading6AndTrailing4. The sealedTicket and nonce set here are later reused for the PIN data
    // by the encrypted-PIN handler.
    val encryptedPanData =
      HieroglyphPanData(
        encryptedPanblock = ecrPanEncrypted.encryptedPanblock,
        encryptionIv = ecrPanEncrypted.encryptionIv,
        hmacSha256 = ecrPanEncrypted.hmacPan,
        sealedTicket = ecrPanEncrypted.sealedTicket,
        nonce = ecrPanEncrypted.nonce,
        leading6AndTrailing4 = ecrPanEncrypted.pseudoPanblock
      )

    val emvPaymentState = safeUpdater.currentState
    when (emvPaymentState) {
      is EmvWorkflowState.InPayment.WaitingForEncryptedEcrPan -> when {
        // Branch order matters. When first-party parameters are present and no earlier attempt
        // failed, the animation is chosen even if a PIN is required. pinRequired is carried into
        // the new state rather than acted on here.
        safeUpdater.props.firstPartyParameters != null && !emvPaymentState.firstPaymentAttemptFailed -> {
          safeUpdater.state = EmvWorkflowState.InPayment.PlayingTapToPayAnimation(
            emvPaymentInteraction = emvPaymentState.emvPaymentInteraction,
            firstPaymentAttemptFailed = emvPaymentState.firstPaymentAttemptFailed,
            pinRequired = emvPaymentState.pinRequired,
            emvAuthRequest = emvPaymentState.emvAuthRequest,
            encryptedPanData = encryptedPanData
          )
        }
        emvPaymentState.pinRequired -> {
          // PIN entry starts with an empty digit array. The PAN data is kept in state because the
          // PIN step needs its sealed ticket and nonce.
          safeUpdater.state = EmvWorkflowState.InPayment.EcrPinEntry(
            emvPaymentInteraction = emvPaymentState.emvPaymentInteraction,
            firstPaymentAttemptFailed = emvPaymentState.firstPaymentAttemptFailed,
            pinDigits = byteArrayOf(),
            encryptedPanData = encryptedPanData,
            emvAuthRequest = emvPaymentState.emvAuthRequest
          )
        }
        // In this branch the payload carries only the PAN data, with no PIN block.
        !emvPaymentState.pinRequired -> {
          factory.doAuthorizeWithServer(
            safeUpdater,
            emvPaymentState.emvPaymentInteraction,
            emvPaymentState.emvAuthRequest,
            with(factory) { emvPaymentState.emvAuthRequest.toPayload(encryptedPanData) },
            emvPaymentState.firstPaymentAttemptFailed
          )
        }
      }
      else -> factory.onLogUnsafeEvent("handleEcrPanData", emvPaymentState)
    }
  }
}

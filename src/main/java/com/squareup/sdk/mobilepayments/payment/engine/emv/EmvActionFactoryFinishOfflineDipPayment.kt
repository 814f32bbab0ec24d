/*
 * Turns an offline EMV authorization into the workflow's final output. It builds a
 * CreatePaymentRequest from the props and the auth request's payload, then wraps it in an
 * OfflineEmvResult together with the card description, the application id and name, and the
 * reader's EMV bytes. The action runs only while the state is CompletingWithCardOffline; in any
 * other state it logs and changes nothing. It sets output but never assigns a new state. The
 * autocomplete flag in the props decides whether the EMV bytes travel in a CompletePaymentRequest
 * or a SetEmvDataRequest.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class EmvActionFactoryFinishOfflineDipPayment(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
  private val name: String,
  private val factory: EmvActionFactory,
  private val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest,
  private val emvData: List<Byte>,
  private val emvApplicationId: String,
  private val emvApplicationName: String
) : (
  WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
) -> Unit {
  override fun invoke(
    updater: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    // The guard narrows currentState to CompletingWithCardOffline, so emvState below can read its
    // emvAuthRequest without a cast.
    val safeUpdater = WorkflowActionFactory.SafeUpdater(
      EmvWorkflowState.InPayment.CompletingWithCardOffline::class.java,
      updater
    )
    if (!safeUpdater.isSafe) {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
      return
    }
    val emvState = safeUpdater.currentState
    // The payload comes from the factory's toPayload extension on the constructor's
    // emvAuthRequest. The card description further down is taken from the state's emvAuthRequest
    // instead.
    val createPaymentParameters = safeUpdater.props.toCreatePaymentParameters(
      with(factory) { emvAuthRequest.toPayload() },
      emvAuthRequest.cardreaderType,
      false
    )
    val request: CreatePaymentRequest = factory.requestFactory.createPaymentRequest(
      createPaymentParameters
    )
    safeUpdater.setOutput(
      EmvWorkflowOutput.Result.OfflineEmvResult(
        // The payload carries the EMV data either for completion or for a delayed capture,
        // depending on whether the payment autocompletes.
        when {
          safeUpdater.props.apiParameters.autocomplete -> {
            // Both branches encode the same emvData bytes in the same way; only the wrapping
            // request type and the DipPayload subtype differ.
            val completePaymentRequest = CompletePaymentRequest.Builder()
              .encrypted_emv_data(factory.base64Encoder.encode(emvData.toByteArray()))
              .build()
            PaymentEngineOutput.Result.PaymentPayload.EmvPayload.DipPayload.Completed(
              request,
              emvState.emvAuthRequest.cardDescription.toV2Card(),
              emvApplicationId,
              emvApplicationName,
              completePaymentRequest
            )
          }
          else -> {
            val setEmvDataRequest = SetEmvDataRequest.Builder()
              .encrypted_emv_data(factory.base64Encoder.encode(emvData.toByteArray()))
              .build()
            PaymentEngineOutput.Result.PaymentPayload.EmvPayload.DipPayload.DelayCapture(
              request,
              emvState.emvAuthRequest.cardDescription.toV2Card(),
              emvApplicationId,
              emvApplicationName,
              setEmvDataRequest
            )
          }
        }
      )
    )
  }
}

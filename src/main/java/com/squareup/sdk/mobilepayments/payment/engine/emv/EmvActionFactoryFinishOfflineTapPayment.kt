/*
 * Produces the final offline result for a contactless EMV payment. After confirming that the state
 * is CompletingWithCardOffline, it builds a CreatePaymentRequest from the props and the auth
 * request's payload. It emits that request inside an OfflineEmvResult, together with the card and
 * application details. Unlike the dip action, it attaches no EMV byte data or completion request
 * and never reads the autocomplete flag; the state is left as it is.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

internal class EmvActionFactoryFinishOfflineTapPayment(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
  private val name: String,
  private val factory: EmvActionFactory,
  private val emvAuthRequest: PaymentInteractionEvent.Request.EmvAuthRequest,
  private val emvApplicationId: String,
  private val emvApplicationName: String
) : (
  WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
) -> Unit {
  override fun invoke(
    updater: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    val safeUpdater = WorkflowActionFactory.SafeUpdater(
      EmvWorkflowState.InPayment.CompletingWithCardOffline::class.java,
      updater
    )
    if (!safeUpdater.isSafe) {
      workflowActionFactory.logUnsafeEvent(name, updater.state)
      return
    }
    // Both the payload and the card description come from the constructor's emvAuthRequest, not
    // from the current state.
    val createPaymentParameters = safeUpdater.props.toCreatePaymentParameters(
      with(factory) { emvAuthRequest.toPayload() },
      emvAuthRequest.cardreaderType,
      false
    )
    safeUpdater.setOutput(
      EmvWorkflowOutput.Result.OfflineEmvResult(
        PaymentEngineOutput.Result.PaymentPayload.EmvPayload.ContactlessPayload(
          factory.requestFactory.createPaymentRequest(
            createPaymentParameters
          ),
          emvAuthRequest.cardDescription.toV2Card(),
          emvApplicationId,
          emvApplicationName
        )
      )
    )
  }
}

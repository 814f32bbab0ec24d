/*
 * Emits the successful EMV payment result, bundling both payment objects, the reader's signature
 * request and the issuer's signature request taken from the Connect payment. It never changes the
 * state.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.services.payment.issuerRequestsSignature
import com.squareup.workflow1.WorkflowAction

internal class ApproveAction(
  private val mpsdkPayment: Payment,
  private val connectPayment: com.squareup.protos.connect.v2.Payment,
  private val readerRequestsSignature: Boolean
) : Function1<WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater, Unit> {
  override fun invoke(paymentAction: WorkflowAction<*, EmvWorkflowState, EmvWorkflowOutput>.Updater) {
    // Output is produced only in FinishingWithServer or CompletingWithCard; any other state drops
    // the approval silently, without the unsafe-event logging the other actions use.
    when (paymentAction.state) {
      is EmvWorkflowState.InPayment.FinishingWithServer,
      is EmvWorkflowState.InPayment.CompletingWithCard -> {
        paymentAction.setOutput(
          EmvWorkflowOutput.Result.EmvPaymentSuccess(
            mpsdkPayment,
            connectPayment,
            readerRequestsSignature,
            connectPayment.issuerRequestsSignature()
          )
        )
      }
      else -> Unit
    }
  }
}

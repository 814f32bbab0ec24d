/*
 * Moves the engine from CapturingWithoutCardPresent to Approved for a payment taken without the
 * card present. Any other current state leaves the state unchanged and logs an unsafe event under
 * the action name.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.Approved
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.CapturingWithoutCardPresent
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

/**
 * Approves a card not present payment.
 */
internal class ApproveCardNotPresentPaymentAction(
  private val workflowActionFactory: WorkflowActionFactory<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
  private val name: String,
  private val payment: Payment,
  private val connectPayment: com.squareup.protos.connect.v2.Payment
) : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(paymentAction: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    // The let block ends in an assignment and so yields Unit, never null. The elvis branch
    // therefore runs only when takeIf rejects the updater because the state is not
    // CapturingWithoutCardPresent.
    WorkflowActionFactory.SafeUpdater(CapturingWithoutCardPresent::class.java, paymentAction)
      .takeIf { it.isSafe }
      ?.let {
        // Neither the reader nor the issuer requests a signature for card not present payments.
        it.state = Approved(payment, connectPayment, it.currentState, false, false)
      }
      ?: workflowActionFactory.logUnsafeEvent(name, paymentAction.state)
  }
}

/*
 * Maps app lifecycle changes during a payment to payment engine actions. Going to PAUSED cancels a
 * cancelable payment with the ApplicationBackgrounded reason, and any other case leaves the
 * workflow unchanged.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.ApplicationStateObserver.State.PAUSED
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.ApplicationBackgrounded
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.workflow1.WorkflowAction

internal class RealPaymentEngineBackgroundedStateListener(
  private val inPaymentState: InPayment,
  private val engine: RealPaymentEngine
) : (ApplicationStateObserver.State) -> WorkflowAction<PaymentEngineProperties, PaymentEngineState,
    PaymentEngineOutput> {
  /**
   * Whether the payment can be canceled is read from the InPayment given at construction.
   */
  override fun invoke(
    newState: ApplicationStateObserver.State
  ): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> =
      if (newState == PAUSED && inPaymentState.isCancelable) {
        engine.actionFactory.cancelPayment(ApplicationBackgrounded)
      } else {
        // Any non-PAUSED state, or a pause while the payment is not cancelable, yields no state
        // change and no output.
        WorkflowAction.noAction()
      }
}

/*
 * Ends a balance check by emitting a UserCanceled result without a failed payment, copying
 * processOffline from the props.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceled
import com.squareup.workflow1.WorkflowAction

/**
 * Cancels a check balance request.
 */
internal object CancelCheckBalanceAction : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(paymentAction: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    // No state is checked or changed, so this works from any state; only the output is set.
    paymentAction.setOutput(Canceled(
        UserCanceled,
        failedPayment = null,
        processOffline = paymentAction.props.processOffline
    ))
  }
}

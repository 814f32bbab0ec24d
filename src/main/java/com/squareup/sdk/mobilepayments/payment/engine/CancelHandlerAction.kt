/*
 * Logs the cancel reason and emits a Canceled result from whatever state the engine is in.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.FatalError
import com.squareup.workflow1.WorkflowAction

/**
 * Cancels a payment regardless of state.
 */
internal class CancelHandlerAction(
  private val reason: CanceledReason
) : (WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) -> Unit {
  override fun invoke(eventHandler: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater) {
    log(CancelHandlerLogMessage(reason))
    // Only a FatalError state supplies details and a failed payment. From any other state, the
    // result carries an empty details list and a null failed payment, while processOffline always
    // comes from the props.
    val details = (eventHandler.state as? FatalError)?.details ?: emptyList()
    eventHandler.setOutput(Canceled(
        reason,
        details,
        (eventHandler.state as? FatalError)?.failedPayment,
        eventHandler.props.processOffline
    ))
  }
}

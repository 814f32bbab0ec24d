package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput

/** Where the payment flow stands: running the engine, storing its payment offline, or failed. */
internal sealed class PaymentOrchestratorState {
  abstract val engineProps: PaymentEngineProperties

  data class RenderingPaymentEngine(override val engineProps: PaymentEngineProperties) : PaymentOrchestratorState()

  /** The engine took a payment to store on the device: [payload]. */
  data class StoringPaymentOffline(
    val payload: PaymentEngineOutput.Result.PaymentPayload,
    override val engineProps: PaymentEngineProperties.CreatePaymentProperties,
  ) : PaymentOrchestratorState()

  data class FatalError(
    val fatalErrorReason: FatalErrorReason,
    override val engineProps: PaymentEngineProperties,
  ) : PaymentOrchestratorState()
}

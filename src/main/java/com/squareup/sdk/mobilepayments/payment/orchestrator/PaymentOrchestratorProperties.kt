package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import java.util.Locale

/** What a host app asks of the payment flow: to create a payment, or to complete one made before. */
internal sealed class PaymentOrchestratorProperties {
  abstract val buyerLocale: Locale

  data class PaymentOrchestratorCompleteProperties(
    val clientTrackingId: String,
    val paymentId: String,
    override val buyerLocale: Locale,
    val tmnPaymentData: String?,
  ) : PaymentOrchestratorProperties()

  data class PaymentOrchestratorCreateProperties(
    val apiParameters: PaymentParameters,
    val attribution: String?,
    override val buyerLocale: Locale,
  ) : PaymentOrchestratorProperties()
}

package com.squareup.sdk.mobilepayments.services.payment

/**
 * Completes the payment [paymentId]; [encryptedEmvData] is the EMV data (Base64) the card gave at
 * its end, when a card was dipped.
 */
data class CompletePaymentParameters(
  val paymentId: String,
  val encryptedEmvData: String? = null,
)

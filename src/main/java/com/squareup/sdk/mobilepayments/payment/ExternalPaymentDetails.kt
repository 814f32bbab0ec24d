package com.squareup.sdk.mobilepayments.payment

/** A payment taken outside the app (a check, a bank transfer...), recorded with its [type] and [source]. */
data class ExternalPaymentDetails(
  val type: String,
  val source: String,
)

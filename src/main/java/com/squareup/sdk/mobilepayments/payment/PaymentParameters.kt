package com.squareup.sdk.mobilepayments.payment

/**
 * What a host app asks to be paid: [amountMoney], under [idempotencyKey] (the same key and
 * parameters are the same payment), taken as [processingMode] says. An [autocomplete] payment is
 * completed at once; otherwise it waits to be completed. [locationId] is the session's location
 * when null. With [acceptPartialAuthorization], a card with less on it pays what it has.
 */
data class PaymentParameters(
  val amountMoney: Money,
  val idempotencyKey: String,
  val processingMode: ProcessingMode = ProcessingMode.ONLINE_ONLY,
  val autocomplete: Boolean = true,
  val locationId: String? = null,
  val referenceId: String? = null,
  val note: String? = null,
  val acceptPartialAuthorization: Boolean = false,
)

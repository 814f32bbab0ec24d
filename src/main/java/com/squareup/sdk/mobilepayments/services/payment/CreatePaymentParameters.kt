package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.payment.Money

/**
 * A payment to create: [amountMoney] from the card data of [sourceId] (a [PaymentSource]), under
 * [idempotencyKey]. An [autocomplete] payment is completed by the server at once; with
 * [acceptPartialAuthorization] a card may pay less than the amount.
 */
data class CreatePaymentParameters(
  val amountMoney: Money,
  val idempotencyKey: String,
  val sourceId: String,
  val autocomplete: Boolean,
  val locationId: String?,
  val referenceId: String?,
  val note: String?,
  val acceptPartialAuthorization: Boolean,
) {
  /** Why a card was swiped: not at all as a fallback, or because its chip or scheme failed. */
  enum class FallbackType {
    NONE,
    TECHNICAL,
    SCHEME,
  }
}

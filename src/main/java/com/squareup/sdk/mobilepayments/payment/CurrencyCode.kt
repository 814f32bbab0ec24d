package com.squareup.sdk.mobilepayments.payment

/** The ISO 4217 currencies a payment may be taken in. */
enum class CurrencyCode {
  AUD,
  CAD,
  EUR,
  GBP,
  JPY,
  USD,
}

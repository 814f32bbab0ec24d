package com.squareup.sdk.mobilepayments.shared

/** The benefit account of an EBT card that a payment or refund uses. */
enum class EbtAccountType {
  FOOD_STAMP,
  CASH,
}

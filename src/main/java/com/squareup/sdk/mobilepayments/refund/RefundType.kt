package com.squareup.sdk.mobilepayments.refund

/**
 * Where a refund goes: back to the payment's own source ([CARD_NOT_PRESENT]), or to the card the
 * buyer presents at the reader ([CARD_PRESENT]), which must be the card that paid.
 */
enum class RefundType {
  CARD_NOT_PRESENT,
  CARD_PRESENT,
}

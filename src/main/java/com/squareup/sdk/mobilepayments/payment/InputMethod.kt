package com.squareup.sdk.mobilepayments.payment

/** How a card's data was taken. */
enum class InputMethod {
  SWIPED,
  CHIP,
  CONTACTLESS,
  MANUAL,
}

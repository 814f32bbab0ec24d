package com.squareup.sdk.mobilepayments.services.payment

/** The kind of reader that read a card, as a payment source names it to the server. */
enum class ReaderType {
  MAGSTRIPE,
  CHIP_AND_CONTACTLESS,
  EMBEDDED,
}

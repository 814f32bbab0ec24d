package com.squareup.sdk.mobilepayments.cardreader

/** A way a card can be read right now. */
enum class CardEntryMethod {
  EMV,
  CONTACTLESS,
  SWIPED,
}

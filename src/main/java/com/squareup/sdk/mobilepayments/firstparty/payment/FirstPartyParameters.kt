package com.squareup.sdk.mobilepayments.firstparty.payment

/** What only the maker's own apps may ask of a payment. */
data class FirstPartyParameters(
  val allowGiftCardInSwipeFallback: Boolean,
)

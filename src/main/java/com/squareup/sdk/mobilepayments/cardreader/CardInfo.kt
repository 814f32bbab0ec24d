package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.sdk.mobilepayments.payment.Card

/** What may be shown of the card in a reader: its brand, last four digits and holder's name. */
data class CardInfo(
  val brand: Card.Brand,
  val lastFourDigits: String,
  val cardholderName: String?,
)

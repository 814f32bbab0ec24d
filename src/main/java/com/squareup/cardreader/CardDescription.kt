package com.squareup.cardreader

/**
 * What a reader may tell of a card without its full number: the first digits ([bin]), the last
 * four and the cardholder's name, if the card gives one.
 */
data class CardDescription(
  val bin: String,
  val last4: String,
  val name: String?,
)

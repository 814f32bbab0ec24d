package com.squareup.posencryption

/**
 * A PIN block encrypted for the server: the encrypted block, its HMAC, the card's first six and
 * last four digits, and the sealed ticket and nonce of the key it was encrypted with.
 */
data class HieroglyphPinData(
  val encryptedPinblock: String,
  val hmacSha256: String,
  val leading6AndTrailing4: String,
  val sealedTicket: String,
  val nonce: String,
)

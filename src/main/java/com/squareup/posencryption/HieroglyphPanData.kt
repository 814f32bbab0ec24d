package com.squareup.posencryption

/**
 * A card number that a reader encrypted for the server: the encrypted block and its IV, its
 * HMAC, the sealed ticket and nonce of the session key, and the first six and last four digits in
 * the clear.
 */
data class HieroglyphPanData(
  val encryptedPanblock: String,
  val encryptionIv: String,
  val hmacSha256: String,
  val sealedTicket: String,
  val nonce: String,
  val leading6AndTrailing4: String,
)

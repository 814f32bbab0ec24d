package com.squareup.posencryption

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts PIN blocks with AES-GCM under [key], whose [sealedTicket] names it to the server, and
 * signs each with HMAC-SHA256 under the same key. Fields are Base64; the nonce is the GCM IV.
 */
class RealHieroglyphKeyEncryptor(
  private val key: ByteArray,
  private val sealedTicket: String,
  private val random: SecureRandom = SecureRandom(),
) : HieroglyphKeyEncryptor {
  override fun encryptPinData(pinBlock: ByteArray): HieroglyphPinData {
    val nonce = ByteArray(NONCE_BYTES).also(random::nextBytes)
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, nonce))
    val encrypted = cipher.doFinal(pinBlock)
    val hmac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(encrypted)
    val base64 = Base64.getEncoder()
    return HieroglyphPinData(
      encryptedPinblock = base64.encodeToString(encrypted),
      hmacSha256 = base64.encodeToString(hmac),
      leading6AndTrailing4 = "",
      sealedTicket = sealedTicket,
      nonce = base64.encodeToString(nonce),
    )
  }

  private companion object {
    const val NONCE_BYTES = 12
    const val TAG_BITS = 128
  }
}

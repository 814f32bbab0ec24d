/*
 * Builds the real action factory with a fixed 16-byte AES key and a sealed ticket, encrypts a
 * typed PIN, and decrypts the result in the test with AES/GCM to check the plaintext block. The
 * card reader dependency is a proxy whose every call throws, so the tests pass only if encryptPin
 * never reaches it. The second test checks how short and cleared PIN buffers behave.
 */
package com.squareup.sdk.mobilepayments.payment

import com.squareup.analytics.Analytics
import com.squareup.cardreader.lcr.StandInCardreaderNativeInterface
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.giftcard.GiftCards
import com.squareup.posencryption.RealHieroglyphKeyEncryptor
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionFactory
import com.squareup.sdk.mobilepayments.payment.engine.appendPinDigit
import com.squareup.sdk.mobilepayments.payment.engine.clearPinDigits
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.util.redacted
import java.lang.reflect.Proxy
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A typed PIN becomes a format 4 PIN block, encrypted for the server. */
class PinBlockTest {
  /**
   * Bytes 0 to 15 make a 16-byte key, so the cipher is AES-128; the test decrypts with this same
   * key.
   */
  private val key = ByteArray(16) { it.toByte() }
  private val factory = PaymentEngineActionFactory(
    MobilePaymentsSdkAnalytics(object : Analytics { override fun logEvent(event: com.squareup.eventstream.v1.EventStreamEvent) = Unit }),
    GiftCards(),
    RealHieroglyphKeyEncryptor(key, sealedTicket = "ticket-1"),
    StandInCardreaderNativeInterface(),
    CreatePaymentRequestFactory(),
    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardreaderPayments::class.java)) { _, _, _ -> error("unused") }
      as CardreaderPayments,
  )

  @Test fun typedDigitsAreEncryptedAsAFormat4Block() {
    // Folds the four digits into a byte array with one appendPinDigit call per digit, starting
    // from an empty array.
    val digits = listOf(1, 2, 3, 9).fold(byteArrayOf()) { block, digit -> block.appendPinDigit(digit.redacted()) }

    val pinData = factory.encryptPin(digits)

    val decoder = Base64.getDecoder()
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    // encryptPin returns the nonce and ciphertext Base64 encoded; a 128-bit tag is expected, so a
    // wrong key or nonce makes doFinal throw.
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, decoder.decode(pinData.nonce)))
    val block = cipher.doFinal(decoder.decode(pinData.encryptedPinblock))
    // Only the first eight bytes are compared with a fixed value, and the full size is checked
    // separately.
    assertArrayEquals(byteArrayOf(0x44, 0x12, 0x39, -0x56, -0x56, -0x56, -0x56, -0x56), block.copyOf(8))
    assertEquals(16, block.size)
    assertEquals("ticket-1", pinData.sealedTicket)
  }

  @Test fun aPinTooShortOrClearedIsNoBlock() {
    // Three digits are too few, and encryptPin throws a NullPointerException.
    assertThrows(NullPointerException::class.java) { factory.encryptPin(byteArrayOf(1, 2, 3)) }
    val typed = byteArrayOf(1, 2, 3, 4)
    // clearPinDigits returns an empty array and zeroes the bytes of the array it was called on.
    assertEquals(0, typed.clearPinDigits().size)
    assertArrayEquals(ByteArray(4), typed)
  }
}

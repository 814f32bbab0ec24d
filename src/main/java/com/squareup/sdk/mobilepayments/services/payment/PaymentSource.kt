package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.posencryption.HieroglyphPanData
import com.squareup.posencryption.HieroglyphPinData
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/**
 * How a card was read, and by which kind of reader (none for a card typed in). A payment's source id, and a refund's
 * destination id, is [toBase64String] of what the card gave.
 */
sealed class PaymentSource(
  private val base64Encoder: Base64Encoder,
  private val readerType: ReaderType?,
  private val kind: String,
) {
  class ContactCardSource(base64Encoder: Base64Encoder, readerType: ReaderType) :
    PaymentSource(base64Encoder, readerType, "contact")

  class ContactlessCardSource(base64Encoder: Base64Encoder, readerType: ReaderType) :
    PaymentSource(base64Encoder, readerType, "contactless")

  class ContactlessEcrCardSource(base64Encoder: Base64Encoder, readerType: ReaderType) :
    PaymentSource(base64Encoder, readerType, "contactless-ecr")

  class SwipedCardSource(base64Encoder: Base64Encoder, readerType: ReaderType) :
    PaymentSource(base64Encoder, readerType, "swipe")

  /** A card typed in by hand, read by no reader. */
  class ManualCardSource(base64Encoder: Base64Encoder) : PaymentSource(base64Encoder, null, "manual")

  /**
   * The source's kind and reader type, the card's [cardData], then the encrypted card number and
   * PIN when the reader gave them (each field length-prefixed), as Base64.
   */
  fun toBase64String(cardData: ByteArray, panData: HieroglyphPanData?, pinData: HieroglyphPinData?): String {
    val bytes = ByteArrayOutputStream()
    DataOutputStream(bytes).use { out ->
      out.writeUTF(kind)
      out.writeUTF(readerType?.name.orEmpty())
      out.writeInt(cardData.size)
      out.write(cardData)
      val pan = panData?.run {
        listOf(encryptedPanblock, encryptionIv, hmacSha256, sealedTicket, nonce, leading6AndTrailing4)
      }
      val pin = pinData?.run { listOf(encryptedPinblock, hmacSha256, leading6AndTrailing4, sealedTicket, nonce) }
      for (fields in listOf(pan, pin)) {
        out.writeBoolean(fields != null)
        fields?.forEach(out::writeUTF)
      }
    }
    return base64Encoder.encode(bytes.toByteArray())
  }
}

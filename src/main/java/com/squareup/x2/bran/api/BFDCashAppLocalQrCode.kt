/*
 * Carries the one required URL of a sign-up QR code as a proto2 message, encoded and decoded by
 * ADAPTER and parceled through CREATOR, which is built from that same adapter. Each way of making
 * a message (constructor, Builder.build, decode) needs a non-null url, and the builder and decoder
 * throw when it is absent. Unknown wire fields survive decode, copy and newBuilder and are written
 * back on encode, but redact drops them.
 */
package com.squareup.x2.bran.api

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The QR code a buyer scans to sign up: the URL it encodes.
 */
class BFDCashAppLocalQrCode(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val url: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BFDCashAppLocalQrCode, BFDCashAppLocalQrCode.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.url = url
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BFDCashAppLocalQrCode) return false
    // Unknown fields are compared too, so two messages with the same url but different unread wire
    // data are unequal.
    if (unknownFields != other.unknownFields) return false
    if (url != other.url) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 in the inherited cache field means not yet computed, so a hash that works out to exactly 0
    // is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + url.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """url=${Internal.sanitize(url)}"""
    return result.joinToString(prefix = "BFDCashAppLocalQrCode{", separator = ", ", postfix = "}")
  }

  fun copy(
    url: String = this.url,
    unknownFields: ByteString = this.unknownFields,
  ): BFDCashAppLocalQrCode = BFDCashAppLocalQrCode(url, unknownFields)

  class Builder : Message.Builder<BFDCashAppLocalQrCode, Builder>() {
    @JvmField
    var url: String? = null

    fun url(url: String): Builder {
      this.url = url
      return this
    }

    // Throws the exception from Internal.missingRequiredFields when url was never set, so a
    // half-filled builder cannot produce a message.
    override fun build(): BFDCashAppLocalQrCode = BFDCashAppLocalQrCode(
      url = url ?: throw Internal.missingRequiredFields(url, "url"),
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BFDCashAppLocalQrCode> = object : ProtoAdapter<BFDCashAppLocalQrCode>(
      FieldEncoding.LENGTH_DELIMITED,
      BFDCashAppLocalQrCode::class,
      "type.googleapis.com/com.squareup.x2.bran.api.BFDCashAppLocalQrCode",
      Syntax.PROTO_2,
      null,
      "displays/cash_app_local_signup_display.proto",
    ) {
      // An empty url still costs 2 bytes, the tag byte and a zero length byte, because a non-null
      // field is always written.
      override fun encodedSize(value: BFDCashAppLocalQrCode): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: BFDCashAppLocalQrCode) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front, so the unknown fields are written first here and end up after url
      // in the output, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: BFDCashAppLocalQrCode) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
      }

      override fun decode(reader: ProtoReader): BFDCashAppLocalQrCode {
        var url: String? = null
        // A repeated tag 1 keeps the last url read. Any other tag goes to the returned
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BFDCashAppLocalQrCode(
          url = url ?: throw Internal.missingRequiredFields(url, "url"),
          unknownFields = unknownFields,
        )
      }

      // url is kept; only the unknown fields are cleared.
      override fun redact(value: BFDCashAppLocalQrCode): BFDCashAppLocalQrCode = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<BFDCashAppLocalQrCode> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Carries a payment id and an encrypted EMV data string as a Kotlin Wire proto2 message that can
 * also travel in an Android Parcel. Values come from the primary constructor, copy() or Builder,
 * and newBuilder() copies the fields back out for editing. The companion ADAPTER sizes, encodes,
 * decodes and redacts the message. CREATOR wraps that same adapter, so parcelling goes through the
 * protobuf bytes.
 */
package com.squareup.protos.connect.v2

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
 * Asks the server to complete (capture) an approved payment, with the EMV data the card gave at its end, Base64.
 */
class CompletePaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "paymentId",
  )
  @JvmField
  val payment_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "encryptedEmvData",
  )
  @JvmField
  val encrypted_emv_data: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CompletePaymentRequest, CompletePaymentRequest.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_id = payment_id
    builder.encrypted_emv_data = encrypted_emv_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared first, so two requests with equal ids but different retained
   * unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CompletePaymentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (payment_id != other.payment_id) return false
    if (encrypted_emv_data != other.encrypted_emv_data) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cache inherited from Message, where 0 means not yet computed. A real
    // hash of 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (payment_id?.hashCode() ?: 0)
      result = result * 37 + (encrypted_emv_data?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out, so a request with neither set prints as CompletePaymentRequest{}.
    if (payment_id != null) result += """payment_id=${Internal.sanitize(payment_id)}"""
    if (encrypted_emv_data != null) result += """encrypted_emv_data=${Internal.sanitize(encrypted_emv_data)}"""
    return result.joinToString(prefix = "CompletePaymentRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Every argument defaults to the current value, so copy(unknownFields = ByteString.EMPTY) keeps
   * both strings and drops only the unknown bytes, which is how redact works.
   */
  fun copy(
    payment_id: String? = this.payment_id,
    encrypted_emv_data: String? = this.encrypted_emv_data,
    unknownFields: ByteString = this.unknownFields,
  ): CompletePaymentRequest = CompletePaymentRequest(payment_id, encrypted_emv_data, unknownFields)

  /**
   * Both fields start null; build() attaches whatever unknown fields were added to the builder.
   */
  class Builder : Message.Builder<CompletePaymentRequest, Builder>() {
    @JvmField
    var payment_id: String? = null

    @JvmField
    var encrypted_emv_data: String? = null

    fun payment_id(payment_id: String?): Builder {
      this.payment_id = payment_id
      return this
    }

    fun encrypted_emv_data(encrypted_emv_data: String?): Builder {
      this.encrypted_emv_data = encrypted_emv_data
      return this
    }

    override fun build(): CompletePaymentRequest = CompletePaymentRequest(
      payment_id = payment_id,
      encrypted_emv_data = encrypted_emv_data,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CompletePaymentRequest> = object : ProtoAdapter<CompletePaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      CompletePaymentRequest::class,
      "type.googleapis.com/squareup.connect.v2.CompletePaymentRequest",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/payments.proto",
    ) {
      override fun encodedSize(value: CompletePaymentRequest): Int {
        // Starting from the unknown bytes, each present string adds a key byte, a varint length
        // and its UTF-8 bytes. For example, a 12-character ASCII payment_id adds 1 + 1 + 12 = 14,
        // and a null field adds 0.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.encrypted_emv_data)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CompletePaymentRequest) {
        // Tags 1 and 2 are written in order, then the unknown bytes, matching the sum in
        // encodedSize.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encrypted_emv_data)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CompletePaymentRequest) {
        // The reverse writer fills from the end, so tag 2 is written before tag 1 to give the same
        // bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encrypted_emv_data)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id)
      }

      override fun decode(reader: ProtoReader): CompletePaymentRequest {
        var payment_id: String? = null
        var encrypted_emv_data: String? = null
        // forEachTag runs the block once per field and returns the bytes of every field passed to
        // readUnknownField. A repeated tag leaves its last value in the local variable.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payment_id = ProtoAdapter.STRING.decode(reader)
            2 -> encrypted_emv_data = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CompletePaymentRequest(
          payment_id = payment_id,
          encrypted_emv_data = encrypted_emv_data,
          unknownFields = unknownFields,
        )
      }

      // Both strings are kept unchanged; only the unknown fields are cleared.
      override fun redact(value: CompletePaymentRequest): CompletePaymentRequest = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Built from ADAPTER, so a parcel holds the encoded message and reading it back runs decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CompletePaymentRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

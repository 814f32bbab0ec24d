/*
 * Sends a payment id together with EMV data as two optional strings on tags 1 and 2, keeping any
 * unrecognised tags as raw bytes. ADAPTER turns an instance into bytes and back. encodedSize must
 * agree with what encode writes, and the reverse encoder writes the same fields in the opposite
 * call order. Builder, newBuilder and copy are the ways to get a changed instance, because the
 * message itself has no setters. CREATOR lets Android parcel it by passing it through ADAPTER.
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
 * Gives the server the EMV data the card gave at the end of a payment that is not completed yet, Base64.
 */
class SetEmvDataRequest(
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
) : AndroidMessage<SetEmvDataRequest, SetEmvDataRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder starts from this instance's values, including its unknown bytes, so build() on an
   * untouched builder gives an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_id = payment_id
    builder.encrypted_emv_data = encrypted_emv_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are part of equality, so a request decoded from bytes with an extra tag differs
   * from one built with only the two strings.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SetEmvDataRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (payment_id != other.payment_id) return false
    if (encrypted_emv_data != other.encrypted_emv_data) return false
    return true
  }

  /**
   * Null strings contribute 0. For example, with the id set and the data null, the result is
   * (unknownHash * 37 + idHash) * 37. The cache field treats 0 as not yet computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (payment_id?.hashCode() ?: 0)
      result = result * 37 + (encrypted_emv_data?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Both strings go through Internal.sanitize before joining, and a null string is skipped, so a
   * request with only an id prints as SetEmvDataRequest{payment_id=...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (payment_id != null) result += """payment_id=${Internal.sanitize(payment_id)}"""
    if (encrypted_emv_data != null) result += """encrypted_emv_data=${Internal.sanitize(encrypted_emv_data)}"""
    return result.joinToString(prefix = "SetEmvDataRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    payment_id: String? = this.payment_id,
    encrypted_emv_data: String? = this.encrypted_emv_data,
    unknownFields: ByteString = this.unknownFields,
  ): SetEmvDataRequest = SetEmvDataRequest(payment_id, encrypted_emv_data, unknownFields)

  /**
   * Setters return the builder for chaining. Nothing is checked until build(), which accepts any
   * combination of nulls.
   */
  class Builder : Message.Builder<SetEmvDataRequest, Builder>() {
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

    override fun build(): SetEmvDataRequest = SetEmvDataRequest(
      payment_id = payment_id,
      encrypted_emv_data = encrypted_emv_data,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SetEmvDataRequest> = object : ProtoAdapter<SetEmvDataRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SetEmvDataRequest::class,
      "type.googleapis.com/squareup.connect.v2.SetEmvDataRequest",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/payments.proto",
    ) {
      // A null string adds nothing. A present one adds a one-byte key, a varint length and its
      // UTF-8 bytes. For example, payment_id "abc" adds 1 + 1 + 3 = 5, and "é" adds 1 + 1 + 2 = 4
      // because the length counts bytes, not characters.
      override fun encodedSize(value: SetEmvDataRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.encrypted_emv_data)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SetEmvDataRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encrypted_emv_data)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front, so field 2 is written before field 1 and the unknown bytes are
      // written first of all, which leaves them last in the finished buffer.
      override fun encode(writer: ReverseProtoWriter, value: SetEmvDataRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encrypted_emv_data)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id)
      }

      // If a tag repeats, the later string overwrites the earlier one. Tags other than 1 and 2 are
      // kept through readUnknownField and come back from forEachTag as the unknownFields bytes.
      override fun decode(reader: ProtoReader): SetEmvDataRequest {
        var payment_id: String? = null
        var encrypted_emv_data: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payment_id = ProtoAdapter.STRING.decode(reader)
            2 -> encrypted_emv_data = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SetEmvDataRequest(
          payment_id = payment_id,
          encrypted_emv_data = encrypted_emv_data,
          unknownFields = unknownFields,
        )
      }

      // Only unknownFields is cleared here; payment_id and encrypted_emv_data are copied unchanged
      // into the result.
      override fun redact(value: SetEmvDataRequest): SetEmvDataRequest = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SetEmvDataRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

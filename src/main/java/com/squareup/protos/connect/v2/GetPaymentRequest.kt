/*
 * Asks for one payment by its optional payment_id string, as an immutable Wire proto2 message that
 * also keeps unrecognized fields as raw bytes. Builder collects the id and build() makes the
 * message. ADAPTER encodes tag 1 followed by the unknown bytes and decodes them back. CREATOR
 * reuses ADAPTER for Android Parcels.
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
 * Asks the server for one payment.
 */
class GetPaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "paymentId",
  )
  @JvmField
  val payment_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetPaymentRequest, GetPaymentRequest.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the id and the unknown bytes, so building the returned builder unchanged gives an equal
   * request.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.payment_id = payment_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPaymentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (payment_id != other.payment_id) return false
    return true
  }

  /**
   * There are only two inputs: the unknown bytes, then payment_id multiplied in with 37. A null id
   * adds 0. The cached value is reused unless it is 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (payment_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id passes through Internal.sanitize. With payment_id null the output is just
    // GetPaymentRequest{}.
    if (payment_id != null) result += """payment_id=${Internal.sanitize(payment_id)}"""
    return result.joinToString(prefix = "GetPaymentRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    payment_id: String? = this.payment_id,
    unknownFields: ByteString = this.unknownFields,
  ): GetPaymentRequest = GetPaymentRequest(payment_id, unknownFields)

  class Builder : Message.Builder<GetPaymentRequest, Builder>() {
    @JvmField
    var payment_id: String? = null

    fun payment_id(payment_id: String?): Builder {
      this.payment_id = payment_id
      return this
    }

    override fun build(): GetPaymentRequest = GetPaymentRequest(
      payment_id = payment_id,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetPaymentRequest> = object : ProtoAdapter<GetPaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      GetPaymentRequest::class,
      "type.googleapis.com/squareup.connect.v2.GetPaymentRequest",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/payments.proto",
    ) {
      // Example: payment_id "abc" takes 1 key byte, 1 length byte and 3 data bytes, for 5, plus
      // the unknown bytes. A null id adds nothing.
      override fun encodedSize(value: GetPaymentRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.payment_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetPaymentRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer prepends. They end up after tag
      // 1, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetPaymentRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.payment_id)
      }

      // If tag 1 appears more than once, the last string read wins. Every other tag is preserved
      // as unknown bytes rather than dropped.
      override fun decode(reader: ProtoReader): GetPaymentRequest {
        var payment_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payment_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPaymentRequest(
          payment_id = payment_id,
          unknownFields = unknownFields,
        )
      }

      // Only the unknown bytes are cleared. payment_id carries no redaction marker in its
      // WireField, so copy() keeps it.
      override fun redact(value: GetPaymentRequest): GetPaymentRequest = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GetPaymentRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds the result of fetching one payment as an immutable Wire proto2 message: a repeated Error
 * list on tag 1, an optional Payment on tag 2, and retained unknown bytes. Messages are changed
 * through copy() or newBuilder(), then Builder.build(). The companion ADAPTER serializes, parses
 * and redacts, passing nested values to the Error and Payment adapters. CREATOR lets the message
 * cross Android Parcels as its protobuf bytes.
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
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.Internal
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import com.squareup.protos.connect.v2.resources.Error
import okio.ByteString

/**
 * The payment asked for, or the errors met.
 */
class GetPaymentResponse(
  errors: List<Error> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.connect.v2.Payment#ADAPTER",
  )
  @JvmField
  val payment: Payment? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetPaymentResponse, GetPaymentResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The incoming list is copied into an immutable list. Decode's mutable list, or a caller's,
   * cannot change the message afterwards.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val errors: List<Error> = immutableCopyOf("errors", errors)

  /**
   * Shares the immutable errors list and carries the unknown bytes into the builder, so nothing is
   * lost on a rebuild.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.errors = errors
    builder.payment = payment
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPaymentResponse) return false
    // Unknown bytes are compared first. The errors lists are then compared element by element, so
    // the same errors in a different order make the responses unequal.
    if (unknownFields != other.unknownFields) return false
    if (errors != other.errors) return false
    if (payment != other.payment) return false
    return true
  }

  /**
   * Computed once and cached, with errors and payment mixed in by multiplying by 37. A null
   * payment contributes 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + errors.hashCode()
      result = result * 37 + (payment?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // For example, a response holding only a Payment prints
    // GetPaymentResponse{payment=Payment{...}}, with no errors entry.
    if (errors.isNotEmpty()) result += """errors=$errors"""
    if (payment != null) result += """payment=$payment"""
    return result.joinToString(prefix = "GetPaymentResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    errors: List<Error> = this.errors,
    payment: Payment? = this.payment,
    unknownFields: ByteString = this.unknownFields,
  ): GetPaymentResponse = GetPaymentResponse(errors, payment, unknownFields)

  class Builder : Message.Builder<GetPaymentResponse, Builder>() {
    @JvmField
    var errors: List<Error> = emptyList()

    @JvmField
    var payment: Payment? = null

    fun errors(errors: List<Error>): Builder {
      // Throws on a list containing null before storing it. Direct field assignment bypasses this
      // check.
      checkElementsNotNull(errors)
      this.errors = errors
      return this
    }

    fun payment(payment: Payment?): Builder {
      this.payment = payment
      return this
    }

    override fun build(): GetPaymentResponse = GetPaymentResponse(
      errors = errors,
      payment = payment,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetPaymentResponse> = object : ProtoAdapter<GetPaymentResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GetPaymentResponse::class,
      "type.googleapis.com/squareup.connect.v2.GetPaymentResponse",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/payments.proto",
    ) {
      // Each Error adds its own key and length prefix. Example: two Errors that each encode to 3
      // bytes add (1 + 1 + 3) × 2 = 10, and a null payment adds 0.
      override fun encodedSize(value: GetPaymentResponse): Int {
        var size = value.unknownFields.size
        size += Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
        size += Payment.ADAPTER.encodedSizeWithTag(2, value.payment)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetPaymentResponse) {
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
        Payment.ADAPTER.encodeWithTag(writer, 2, value.payment)
        writer.writeBytes(value.unknownFields)
      }

      // Written in reverse because ReverseProtoWriter prepends. Unknown bytes first and tag 1 last
      // gives the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetPaymentResponse) {
        writer.writeBytes(value.unknownFields)
        Payment.ADAPTER.encodeWithTag(writer, 2, value.payment)
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
      }

      // Tag-1 records are appended in the order read. A repeated tag 2 replaces the earlier
      // Payment without merging. Unrecognized tags collect into unknownFields.
      override fun decode(reader: ProtoReader): GetPaymentResponse {
        val errors = mutableListOf<Error>()
        var payment: Payment? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> errors.add(Error.ADAPTER.decode(reader))
            2 -> payment = Payment.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPaymentResponse(
          errors = errors,
          payment = payment,
          unknownFields = unknownFields,
        )
      }

      // Errors and Payment are redacted by their own adapters, and unknown bytes are cleared.
      override fun redact(value: GetPaymentResponse): GetPaymentResponse = value.copy(
        errors = value.errors.redactElements(Error.ADAPTER),
        payment = value.payment?.let(Payment.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GetPaymentResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

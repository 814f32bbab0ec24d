/*
 * Carries the result of a refund call as an immutable protobuf message: a repeated Error list on
 * tag 1, an optional PaymentRefund on tag 2, and the raw bytes of any tags it does not recognise.
 * The companion ADAPTER handles all byte work. encodedSize and the two encode methods write an
 * instance out, decode rebuilds one, and redact strips it for logging. Builder and newBuilder move
 * between the immutable form and a mutable one, and CREATOR parcels instances through the same
 * ADAPTER.
 */
package com.squareup.protos.connect.v2

import android.os.Parcelable
import com.squareup.protos.connect.v2.resources.Error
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
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The answer to a [RefundPaymentRequest]: the [refund] made, or the [errors] that kept it from
 * being made.
 */
class RefundPaymentResponse(
  errors: List<Error> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.connect.v2.PaymentRefund#ADAPTER",
  )
  @JvmField
  val refund: PaymentRefund? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RefundPaymentResponse, RefundPaymentResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The field is declared in the body rather than in the constructor so the argument can pass
   * through immutableCopyOf, labelled "errors", before it is stored. It is never null, and an
   * empty list means no errors were reported.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val errors: List<Error> = immutableCopyOf("errors", errors)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.errors = errors
    builder.refund = refund
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields are compared too, so two responses with the same errors and refund but
   * different unread bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RefundPaymentResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (errors != other.errors) return false
    if (refund != other.refund) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * result that is itself 0 is recomputed on each call. The value is (unknownHash * 37 +
   * errorsHash) * 37 + refundHash, with Int overflow wrapping and a null refund counting as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + errors.hashCode()
      result = result * 37 + (refund?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * An empty error list and a null refund are both left out, so a response with neither prints as
   * RefundPaymentResponse{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (errors.isNotEmpty()) result += """errors=$errors"""
    if (refund != null) result += """refund=$refund"""
    return result.joinToString(prefix = "RefundPaymentResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    errors: List<Error> = this.errors,
    refund: PaymentRefund? = this.refund,
    unknownFields: ByteString = this.unknownFields,
  ): RefundPaymentResponse = RefundPaymentResponse(errors, refund, unknownFields)

  /**
   * errors and refund are public fields, so assigning errors directly skips the null-element check
   * that errors() makes.
   */
  class Builder : Message.Builder<RefundPaymentResponse, Builder>() {
    @JvmField
    var errors: List<Error> = emptyList()

    @JvmField
    var refund: PaymentRefund? = null

    fun errors(errors: List<Error>): Builder {
      checkElementsNotNull(errors)
      this.errors = errors
      return this
    }

    fun refund(refund: PaymentRefund?): Builder {
      this.refund = refund
      return this
    }

    override fun build(): RefundPaymentResponse = RefundPaymentResponse(
      errors = errors,
      refund = refund,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RefundPaymentResponse> = object : ProtoAdapter<RefundPaymentResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      RefundPaymentResponse::class,
      "type.googleapis.com/squareup.connect.v2.RefundPaymentResponse",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/refunds.proto",
    ) {
      override fun encodedSize(value: RefundPaymentResponse): Int {
        var size = value.unknownFields.size
        size += Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
        size += PaymentRefund.ADAPTER.encodedSizeWithTag(2, value.refund)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RefundPaymentResponse) {
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
        PaymentRefund.ADAPTER.encodeWithTag(writer, 2, value.refund)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end backwards, so these steps run in the reverse of
      // encode to produce the same bytes: tag 1, then tag 2, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: RefundPaymentResponse) {
        writer.writeBytes(value.unknownFields)
        PaymentRefund.ADAPTER.encodeWithTag(writer, 2, value.refund)
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
      }

      // Tags may arrive in any order. Each tag 1 appends one Error in arrival order. A second tag
      // 2 replaces the earlier refund rather than merging with it.
      override fun decode(reader: ProtoReader): RefundPaymentResponse {
        val errors = mutableListOf<Error>()
        var refund: PaymentRefund? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> errors.add(Error.ADAPTER.decode(reader))
            2 -> refund = PaymentRefund.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RefundPaymentResponse(
          errors = errors,
          refund = refund,
          unknownFields = unknownFields,
        )
      }

      // Every error and the refund go through their own adapters' redact, and the unknown bytes
      // are dropped entirely.
      override fun redact(value: RefundPaymentResponse): RefundPaymentResponse = value.copy(
        errors = value.errors.redactElements(Error.ADAPTER),
        refund = value.refund?.let(PaymentRefund.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<RefundPaymentResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

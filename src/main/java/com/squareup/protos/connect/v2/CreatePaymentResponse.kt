/*
 * Carries the result of creating a payment as an immutable Wire proto2 message: a repeated list of
 * Error entries, an optional Payment and an optional emv_data string, plus any unrecognized wire
 * bytes kept in unknownFields. Changes go through copy() or newBuilder(), and Builder.build()
 * turns the builder's values back into a message. The companion ADAPTER does all byte work: encode
 * writes tags 1, 2 and 3 and then the unknown bytes, decode reads them back, and redact hands
 * nested messages to their own adapters. CREATOR reuses ADAPTER, so an Android Parcel carries the
 * same protobuf bytes.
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
 * The payment the server took, or the errors it met; emv_data is what the issuer sends back to the card, Base64.
 */
class CreatePaymentResponse(
  errors: List<Error> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.connect.v2.Payment#ADAPTER",
  )
  @JvmField
  val payment: Payment? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "emvData",
  )
  @JvmField
  val emv_data: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CreatePaymentResponse, CreatePaymentResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is repeated, so each Error is its own tag-1 record on the wire. The constructor argument
   * is copied into an immutable list, so later changes to the caller's list, or to the decoder's
   * mutable list, never reach the message.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val errors: List<Error> = immutableCopyOf("errors", errors)

  /**
   * The immutable errors list can be shared as-is. Appending the unknown bytes lets
   * newBuilder().build() give an equal message.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.errors = errors
    builder.payment = payment
    builder.emv_data = emv_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreatePaymentResponse) return false
    // Unknown bytes count toward equality. Two responses with the same errors, payment and
    // emv_data still differ if only one was decoded with extra fields.
    if (unknownFields != other.unknownFields) return false
    if (errors != other.errors) return false
    if (payment != other.payment) return false
    if (emv_data != other.emv_data) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the base class's hashCode field, where 0 means not yet computed. A
    // result that happens to be 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + errors.hashCode()
      result = result * 37 + (payment?.hashCode() ?: 0)
      result = result * 37 + (emv_data?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only set fields appear, and an empty errors list is left out. For example, a response with
   * only emv_data "AB" prints CreatePaymentResponse{emv_data=AB}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (errors.isNotEmpty()) result += """errors=$errors"""
    if (payment != null) result += """payment=$payment"""
    if (emv_data != null) result += """emv_data=${Internal.sanitize(emv_data)}"""
    return result.joinToString(prefix = "CreatePaymentResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    errors: List<Error> = this.errors,
    payment: Payment? = this.payment,
    emv_data: String? = this.emv_data,
    unknownFields: ByteString = this.unknownFields,
  ): CreatePaymentResponse = CreatePaymentResponse(errors, payment, emv_data, unknownFields)

  class Builder : Message.Builder<CreatePaymentResponse, Builder>() {
    @JvmField
    var errors: List<Error> = emptyList()

    @JvmField
    var payment: Payment? = null

    @JvmField
    var emv_data: String? = null

    fun errors(errors: List<Error>): Builder {
      // Rejects a list holding null elements before storing it. Assigning the errors field
      // directly skips this check.
      checkElementsNotNull(errors)
      this.errors = errors
      return this
    }

    fun payment(payment: Payment?): Builder {
      this.payment = payment
      return this
    }

    fun emv_data(emv_data: String?): Builder {
      this.emv_data = emv_data
      return this
    }

    override fun build(): CreatePaymentResponse = CreatePaymentResponse(
      errors = errors,
      payment = payment,
      emv_data = emv_data,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreatePaymentResponse> = object : ProtoAdapter<CreatePaymentResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      CreatePaymentResponse::class,
      "type.googleapis.com/squareup.connect.v2.CreatePaymentResponse",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/payments.proto",
    ) {
      // Sums each field's tagged size plus the raw unknown bytes. A null field or an empty list
      // adds 0. Example: emv_data "AB" alone takes 1 key byte (tag 3, length-delimited), 1 length
      // byte and 2 data bytes, for 4.
      override fun encodedSize(value: CreatePaymentResponse): Int {
        var size = value.unknownFields.size
        size += Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
        size += Payment.ADAPTER.encodedSizeWithTag(2, value.payment)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.emv_data)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreatePaymentResponse) {
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
        Payment.ADAPTER.encodeWithTag(writer, 2, value.payment)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.emv_data)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the calls run in reverse. Writing
      // unknown bytes first and tag 1 last gives the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CreatePaymentResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.emv_data)
        Payment.ADAPTER.encodeWithTag(writer, 2, value.payment)
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
      }

      // Each tag-1 record is appended in read order. A repeated tag 2 or tag 3 replaces the
      // earlier value rather than merging with it. Any other tag is kept in the ByteString that
      // forEachTag returns.
      override fun decode(reader: ProtoReader): CreatePaymentResponse {
        val errors = mutableListOf<Error>()
        var payment: Payment? = null
        var emv_data: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> errors.add(Error.ADAPTER.decode(reader))
            2 -> payment = Payment.ADAPTER.decode(reader)
            3 -> emv_data = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreatePaymentResponse(
          errors = errors,
          payment = payment,
          emv_data = emv_data,
          unknownFields = unknownFields,
        )
      }

      // Each Error and the Payment go through their own adapter's redact. Unknown bytes are
      // cleared, since no adapter describes them.
      override fun redact(value: CreatePaymentResponse): CreatePaymentResponse = value.copy(
        errors = value.errors.redactElements(Error.ADAPTER),
        payment = value.payment?.let(Payment.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CreatePaymentResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

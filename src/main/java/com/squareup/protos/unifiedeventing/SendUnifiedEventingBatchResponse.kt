/*
 * Holds an immutable protobuf message with a repeated list of Error entries and three int32
 * counters, plus a Builder and a ProtoAdapter for it. Instances are created by the constructor, by
 * Builder.build(), by copy() or by ADAPTER.decode. newBuilder() goes the other way by loading
 * every field and the retained unknown-field bytes into a fresh Builder. ADAPTER handles size
 * calculation, both encode directions, decoding and redaction, and CREATOR reuses it so the
 * message can be passed as an Android Parcelable. Fields with tags the adapter does not recognize
 * are kept as raw bytes and written back out when the message is encoded.
 */
package com.squareup.protos.unifiedeventing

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
import com.squareup.wire.internal.redactElements
import okio.ByteString

class SendUnifiedEventingBatchResponse(
  errors: List<Error> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "successCount"
  )
  @JvmField
  val success_count: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "failureCount"
  )
  @JvmField
  val failure_count: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "invalidCount"
  )
  @JvmField
  val invalid_count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SendUnifiedEventingBatchResponse, SendUnifiedEventingBatchResponse.Builder>(ADAPTER,
    unknownFields) {
  /**
   * Tag 1 is repeated, so each Error is written as its own tagged entry, and an empty list writes
   * nothing.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.unifiedeventing.Error#ADAPTER",
    label = WireField.Label.REPEATED
  )
  /**
   * Stored as an immutable copy of the constructor argument, so later changes to a mutable list
   * passed in do not reach this message.
   */
  @JvmField
  val errors: List<Error> = immutableCopyOf("errors", errors)

  /**
   * Passes the current errors list into the builder as it is; a new immutable copy is made only
   * when build() calls the constructor again.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.errors = errors
    builder.success_count = success_count
    builder.failure_count = failure_count
    builder.invalid_count = invalid_count
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in the comparison, so two messages with equal known fields but
   * different retained unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendUnifiedEventingBatchResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (errors != other.errors) return false
    if (success_count != other.success_count) return false
    if (failure_count != other.failure_count) return false
    if (invalid_count != other.invalid_count) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode slot, where 0 means "not yet computed". A
   * message whose real hash is 0 is therefore recomputed on every call. Each field folds in as
   * result * 37 + fieldHash, starting from the unknown-field hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + errors.hashCode()
      result = result * 37 + success_count.hashCode()
      result = result * 37 + failure_count.hashCode()
      result = result * 37 + invalid_count.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Leaves out errors when the list is empty, but always prints all three counters, even when they
   * are zero.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (errors.isNotEmpty()) result += """errors=$errors"""
    result += """success_count=$success_count"""
    result += """failure_count=$failure_count"""
    result += """invalid_count=$invalid_count"""
    return result.joinToString(prefix = "SendUnifiedEventingBatchResponse{", separator = ", ",
        postfix = "}")
  }

  /**
   * Each parameter defaults to this message's value, so a call such as copy(success_count = 3)
   * changes only that field.
   */
  fun copy(
    errors: List<Error> = this.errors,
    success_count: Int = this.success_count,
    failure_count: Int = this.failure_count,
    invalid_count: Int = this.invalid_count,
    unknownFields: ByteString = this.unknownFields,
  ): SendUnifiedEventingBatchResponse = SendUnifiedEventingBatchResponse(errors, success_count,
      failure_count, invalid_count, unknownFields)

  class Builder : Message.Builder<SendUnifiedEventingBatchResponse, Builder>() {
    @JvmField
    var errors: List<Error> = emptyList()

    @JvmField
    var success_count: Int = 0

    @JvmField
    var failure_count: Int = 0

    @JvmField
    var invalid_count: Int = 0

    // checkElementsNotNull rejects a list that has null elements, which a Java caller could pass;
    // other setters take any Int.
    fun errors(errors: List<Error>): Builder {
      checkElementsNotNull(errors)
      this.errors = errors
      return this
    }

    fun success_count(success_count: Int): Builder {
      this.success_count = success_count
      return this
    }

    fun failure_count(failure_count: Int): Builder {
      this.failure_count = failure_count
      return this
    }

    fun invalid_count(invalid_count: Int): Builder {
      this.invalid_count = invalid_count
      return this
    }

    // buildUnknownFields() gathers the bytes added through addUnknownFields, for example those
    // carried over by newBuilder().
    override fun build(): SendUnifiedEventingBatchResponse = SendUnifiedEventingBatchResponse(
      errors = errors,
      success_count = success_count,
      failure_count = failure_count,
      invalid_count = invalid_count,
      unknownFields = buildUnknownFields()
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SendUnifiedEventingBatchResponse> = object :
        ProtoAdapter<SendUnifiedEventingBatchResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendUnifiedEventingBatchResponse::class, 
      "type.googleapis.com/squareup.unifiedeventing.SendUnifiedEventingBatchResponse", 
      Syntax.PROTO_3, 
      null, 
      "squareup/unifiedeventing/service.proto"
    ) {
      // Must agree byte for byte with encode. A zero counter adds nothing, matching proto3 default
      // omission. For example, success_count = 5 adds one tag byte and one varint byte, so 2
      // bytes.
      override fun encodedSize(value: SendUnifiedEventingBatchResponse): Int {
        var size = value.unknownFields.size
        size += Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
        if (value.success_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2,
            value.success_count)
        if (value.failure_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.failure_count)
        if (value.invalid_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4,
            value.invalid_count)
        return size
      }

      // Writes tags in ascending order and then appends the unknown-field bytes, which places them
      // after all known fields.
      override fun encode(writer: ProtoWriter, value: SendUnifiedEventingBatchResponse) {
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
        if (value.success_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.success_count)
        if (value.failure_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3,
            value.failure_count)
        if (value.invalid_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4,
            value.invalid_count)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so these steps run in the mirror order
      // of the forward encode to produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: SendUnifiedEventingBatchResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.invalid_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4,
            value.invalid_count)
        if (value.failure_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3,
            value.failure_count)
        if (value.success_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2,
            value.success_count)
        Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors)
      }

      // Fields start at their proto3 defaults, so tags missing from the input leave a zero count
      // or an empty list.
      override fun decode(reader: ProtoReader): SendUnifiedEventingBatchResponse {
        val errors = mutableListOf<Error>()
        var success_count: Int = 0
        var failure_count: Int = 0
        var invalid_count: Int = 0
        // forEachTag returns the bytes gathered by readUnknownField for unrecognized tags. Each
        // tag 1 entry is appended in the order it arrives. If a scalar tag repeats, the last value
        // read is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> errors.add(Error.ADAPTER.decode(reader))
            2 -> success_count = ProtoAdapter.INT32.decode(reader)
            3 -> failure_count = ProtoAdapter.INT32.decode(reader)
            4 -> invalid_count = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendUnifiedEventingBatchResponse(
          errors = errors,
          success_count = success_count,
          failure_count = failure_count,
          invalid_count = invalid_count,
          unknownFields = unknownFields
        )
      }

      // Runs each Error through its own adapter's redaction and drops all unknown bytes, while the
      // three counters stay as they are.
      override fun redact(value: SendUnifiedEventingBatchResponse): SendUnifiedEventingBatchResponse
          {
        return value.copy(
          errors = value.errors.redactElements(Error.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
      }
    }

    /**
     * Parcels the message by way of ADAPTER's encoding, so the parcel holds the same protobuf
     * bytes that encode writes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SendUnifiedEventingBatchResponse> =
        AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

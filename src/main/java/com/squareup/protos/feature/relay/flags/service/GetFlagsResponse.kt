/*
 * Carries the returned flag values as a list of ContextFlagValues in repeated field 1 and converts
 * the message through ADAPTER. The constructor fixes the list. Changes go through Builder or copy.
 * Encoding writes one tag-1 record per element and then the kept unknown bytes, and decoding
 * rebuilds the list record by record.
 */
package com.squareup.protos.feature.relay.flags.service

import android.os.Parcelable
import com.squareup.protos.feature.relay.flags.message.ContextFlagValues
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * The values of the requested flags, grouped as requested.
 */
class GetFlagsResponse(
  contexts: List<ContextFlagValues> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetFlagsResponse, GetFlagsResponse.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.ContextFlagValues#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val contexts: List<ContextFlagValues> = immutableCopyOf("contexts", contexts)

  override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder shares the stored list, and build passes it back through the constructor.
    builder.contexts = contexts
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetFlagsResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Elements are compared position by position, so order matters for equality.
    if (contexts != other.contexts) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A zero result is not cached, so a message hashing to 0 repeats this work on each call.
      result = result * 37 + contexts.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // No contexts means the output is GetFlagsResponse{}.
    if (contexts.isNotEmpty()) result += """contexts=$contexts"""
    return result.joinToString(prefix = "GetFlagsResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    contexts: List<ContextFlagValues> = this.contexts,
    unknownFields: ByteString = this.unknownFields,
  ): GetFlagsResponse = GetFlagsResponse(contexts, unknownFields)

  class Builder : Message.Builder<GetFlagsResponse, Builder>() {
    @JvmField
    var contexts: List<ContextFlagValues> = emptyList()

    fun contexts(contexts: List<ContextFlagValues>): Builder {
      // A null element fails here when the list is set, before any message is built.
      checkElementsNotNull(contexts)
      this.contexts = contexts
      return this
    }

    override fun build(): GetFlagsResponse = GetFlagsResponse(
      contexts = contexts,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetFlagsResponse> = object : ProtoAdapter<GetFlagsResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      GetFlagsResponse::class,
      "type.googleapis.com/squareup.feature.relay.flags.service.GetFlagsResponse",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/service/service.proto",
    ) {
      override fun encodedSize(value: GetFlagsResponse): Int {
        var size = value.unknownFields.size
        // Each element counts as a separate tag-1 record with its own length prefix, and an empty
        // list contributes nothing.
        size += ContextFlagValues.ADAPTER.asRepeated().encodedSizeWithTag(1, value.contexts)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetFlagsResponse) {
        ContextFlagValues.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.contexts)
        // The unknown bytes follow the list, so they are re-emitted after the known field.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetFlagsResponse {
        val contexts = mutableListOf<ContextFlagValues>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 record adds one element in wire order, and other tags are kept as
            // unknown fields.
            1 -> contexts.add(ContextFlagValues.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetFlagsResponse(
          contexts = contexts,
          unknownFields = unknownFields,
        )
      }

      // Each element is passed through ContextFlagValues's redact, and unknown bytes are removed.
      override fun redact(value: GetFlagsResponse): GetFlagsResponse = value.copy(
        contexts = value.contexts.redactElements(ContextFlagValues.ADAPTER),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GetFlagsResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

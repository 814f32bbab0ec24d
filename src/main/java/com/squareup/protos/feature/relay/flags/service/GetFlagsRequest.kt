/*
 * Carries the requested flag keys as a list of ContextFlagKeys in repeated field 1 and converts
 * the message to and from wire bytes through ADAPTER. The list is fixed at construction. The
 * Builder or copy produce a changed request, and encode, decode and redact each handle the list
 * one element at a time.
 */
package com.squareup.protos.feature.relay.flags.service

import android.os.Parcelable
import com.squareup.protos.feature.relay.flags.message.ContextFlagKeys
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
 * Asks for the values of flags, grouped by the context each is evaluated for.
 */
class GetFlagsRequest(
  contexts: List<ContextFlagKeys> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<GetFlagsRequest, GetFlagsRequest.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.ContextFlagKeys#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val contexts: List<ContextFlagKeys> = immutableCopyOf("contexts", contexts)

  override fun newBuilder(): Builder {
    val builder = Builder()
    // The builder receives the stored list itself. build sends it back through the constructor,
    // which wraps it again.
    builder.contexts = contexts
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetFlagsRequest) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements in order, so the same contexts in a different order make the
    // requests unequal.
    if (contexts != other.contexts) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // contexts.hashCode is used even when the list is empty, because the list is never null.
      result = result * 37 + contexts.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list prints as GetFlagsRequest{}.
    if (contexts.isNotEmpty()) result += """contexts=$contexts"""
    return result.joinToString(prefix = "GetFlagsRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    contexts: List<ContextFlagKeys> = this.contexts,
    unknownFields: ByteString = this.unknownFields,
  ): GetFlagsRequest = GetFlagsRequest(contexts, unknownFields)

  class Builder : Message.Builder<GetFlagsRequest, Builder>() {
    @JvmField
    var contexts: List<ContextFlagKeys> = emptyList()

    fun contexts(contexts: List<ContextFlagKeys>): Builder {
      // checkElementsNotNull rejects a list holding a null element when the list is set, not later
      // at build.
      checkElementsNotNull(contexts)
      this.contexts = contexts
      return this
    }

    override fun build(): GetFlagsRequest = GetFlagsRequest(
      contexts = contexts,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetFlagsRequest> = object : ProtoAdapter<GetFlagsRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      GetFlagsRequest::class,
      "type.googleapis.com/squareup.feature.relay.flags.service.GetFlagsRequest",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/service/service.proto",
    ) {
      override fun encodedSize(value: GetFlagsRequest): Int {
        var size = value.unknownFields.size
        // asRepeated sizes each element as its own tag-1 record, so three contexts give three
        // length-delimited entries, and an empty list adds 0 bytes.
        size += ContextFlagKeys.ADAPTER.asRepeated().encodedSizeWithTag(1, value.contexts)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetFlagsRequest) {
        ContextFlagKeys.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.contexts)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetFlagsRequest {
        val contexts = mutableListOf<ContextFlagKeys>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so the list keeps the order of the wire
            // records.
            1 -> contexts.add(ContextFlagKeys.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetFlagsRequest(
          contexts = contexts,
          unknownFields = unknownFields,
        )
      }

      // Every element is redacted by ContextFlagKeys's adapter, and the unknown bytes are dropped.
      override fun redact(value: GetFlagsRequest): GetFlagsRequest = value.copy(
        contexts = value.contexts.redactElements(ContextFlagKeys.ADAPTER),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GetFlagsRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

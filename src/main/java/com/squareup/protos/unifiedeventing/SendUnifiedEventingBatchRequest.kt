/*
 * Wraps a list of event messages into one upload request. The constructor copies the list into an
 * immutable one, so the request cannot change after it is made. The ADAPTER writes each element as
 * its own occurrence of tag 1, and decoding appends the occurrences in the order they arrive, so
 * element order survives a round trip. Redaction hands each element to the element adapter's
 * redact.
 */
package com.squareup.protos.unifiedeventing

import android.os.Parcelable
import com.squareup.protos.unifiedeventing.messages.UnifiedEventingMessage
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
 * A batch of events to upload.
 */
class SendUnifiedEventingBatchRequest(
  messages: List<UnifiedEventingMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SendUnifiedEventingBatchRequest, SendUnifiedEventingBatchRequest.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.unifiedeventing.messages.UnifiedEventingMessage#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  /**
   * immutableCopyOf copies the caller's list and rejects null elements, so later changes to the
   * caller's list do not show here.
   */
  @JvmField
  val messages: List<UnifiedEventingMessage> = immutableCopyOf("messages", messages)

  /**
   * The builder shares the immutable list, and assigning a new list to the builder leaves this
   * message untouched.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.messages = messages
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendUnifiedEventingBatchRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (messages != other.messages) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + messages.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, giving SendUnifiedEventingBatchRequest{}, and each element prints
    // through its own toString.
    if (messages.isNotEmpty()) result += """messages=$messages"""
    return result.joinToString(prefix = "SendUnifiedEventingBatchRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    messages: List<UnifiedEventingMessage> = this.messages,
    unknownFields: ByteString = this.unknownFields,
  ): SendUnifiedEventingBatchRequest = SendUnifiedEventingBatchRequest(messages, unknownFields)

  class Builder : Message.Builder<SendUnifiedEventingBatchRequest, Builder>() {
    @JvmField
    var messages: List<UnifiedEventingMessage> = emptyList()

    // This setter checks for null elements at once, so the error points at this call rather than
    // at build. Assigning the field directly skips the check and leaves it to the constructor.
    fun messages(messages: List<UnifiedEventingMessage>): Builder {
      checkElementsNotNull(messages)
      this.messages = messages
      return this
    }

    override fun build(): SendUnifiedEventingBatchRequest = SendUnifiedEventingBatchRequest(
      messages = messages,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SendUnifiedEventingBatchRequest> = object : ProtoAdapter<SendUnifiedEventingBatchRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      SendUnifiedEventingBatchRequest::class,
      "type.googleapis.com/squareup.unifiedeventing.SendUnifiedEventingBatchRequest",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/service.proto",
    ) {
      override fun encodedSize(value: SendUnifiedEventingBatchRequest): Int {
        var size = value.unknownFields.size
        // asRepeated sizes each element as its own tag-plus-length record. An empty list adds 0,
        // so an empty request with no unknown bytes encodes to 0 bytes.
        size += UnifiedEventingMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SendUnifiedEventingBatchRequest) {
        UnifiedEventingMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown bytes come first here because the reverse writer builds from the end, and the
      // repeated adapter keeps element order in the final bytes.
      override fun encode(writer: ReverseProtoWriter, value: SendUnifiedEventingBatchRequest) {
        writer.writeBytes(value.unknownFields)
        UnifiedEventingMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
      }

      override fun decode(reader: ProtoReader): SendUnifiedEventingBatchRequest {
        val messages = mutableListOf<UnifiedEventingMessage>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence decodes one element and appends it, so three tag-1 records give a
            // three-element list.
            1 -> messages.add(UnifiedEventingMessage.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SendUnifiedEventingBatchRequest(
          messages = messages,
          unknownFields = unknownFields,
        )
      }

      // Each element is redacted with the element adapter and the unknown bytes are dropped, while
      // the list length stays the same.
      override fun redact(value: SendUnifiedEventingBatchRequest): SendUnifiedEventingBatchRequest = value.copy(
        messages = value.messages.redactElements(UnifiedEventingMessage.ADAPTER),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SendUnifiedEventingBatchRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

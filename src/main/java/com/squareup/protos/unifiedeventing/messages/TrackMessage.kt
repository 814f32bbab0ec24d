/*
 * Carries one tracked event as two optional strings, the event name and its raw data, and converts
 * them to and from protobuf bytes and Android parcels. The raw data stays an opaque string:
 * nothing here parses or checks it. Builder, newBuilder and copy move values between forms and
 * carry the preserved unknown bytes, and ADAPTER handles encoding, decoding, sizing and redaction,
 * which clears only the unknown bytes.
 */
package com.squareup.protos.unifiedeventing.messages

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
 * A tracked event: its name and its data as JSON.
 */
class TrackMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val event: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "rawEventData",
  )
  @JvmField
  val raw_event_data: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TrackMessage, TrackMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both strings and the unknown bytes, so rebuilding after an edit keeps fields this
   * schema does not know.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.event = event
    builder.raw_event_data = raw_event_data
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Strings are compared by content. raw_event_data is compared as text, so JSON with the same
   * meaning but different spacing counts as different.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    if (raw_event_data != other.raw_event_data) return false
    return true
  }

  /**
   * Null fields add 0 before the next multiply by 37. The result is cached in the inherited
   * hashCode field, where 0 means not yet computed and so is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      result = result * 37 + (raw_event_data?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints only non-null fields, escaped through Internal.sanitize, so braces and commas inside
   * the raw data do not blur the TrackMessage{...} layout. An instance with no fields prints
   * TrackMessage{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (event != null) result += """event=${Internal.sanitize(event)}"""
    if (raw_event_data != null) result += """raw_event_data=${Internal.sanitize(raw_event_data)}"""
    return result.joinToString(prefix = "TrackMessage{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values. For example, copy(event = "x") changes only the
   * name and keeps the raw data and unknown bytes.
   */
  fun copy(
    event: String? = this.event,
    raw_event_data: String? = this.raw_event_data,
    unknownFields: ByteString = this.unknownFields,
  ): TrackMessage = TrackMessage(event, raw_event_data, unknownFields)

  /**
   * Mutable staging object with chaining setters. Both fields may stay null.
   */
  class Builder : Message.Builder<TrackMessage, Builder>() {
    @JvmField
    var event: String? = null

    @JvmField
    var raw_event_data: String? = null

    fun event(event: String?): Builder {
      this.event = event
      return this
    }

    fun raw_event_data(raw_event_data: String?): Builder {
      this.raw_event_data = raw_event_data
      return this
    }

    // buildUnknownFields() attaches any bytes added via newBuilder or addUnknownFields to the new
    // instance.
    override fun build(): TrackMessage = TrackMessage(
      event = event,
      raw_event_data = raw_event_data,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TrackMessage> = object : ProtoAdapter<TrackMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      TrackMessage::class,
      "type.googleapis.com/squareup.unifiedeventing.messages.TrackMessage",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/messages/message.proto",
    ) {
      // Each set string costs a tag byte, a length varint and its UTF-8 bytes; null costs nothing.
      // For example, event "ab" adds 1 + 1 + 2 = 4 bytes. This sum must match what encode writes.
      override fun encodedSize(value: TrackMessage): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.event)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.raw_event_data)
        return size
      }

      override fun encode(writer: ProtoWriter, value: TrackMessage) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.raw_event_data)
        writer.writeBytes(value.unknownFields)
      }

      // Runs the forward encode backwards, unknown bytes first and then tag 2 and tag 1, because
      // the reverse writer fills its buffer from the end.
      override fun encode(writer: ReverseProtoWriter, value: TrackMessage) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.raw_event_data)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.event)
      }

      // Absent tags stay null, a repeated tag overwrites the earlier value, and unrecognized tags
      // become the unknown bytes returned by forEachTag.
      override fun decode(reader: ProtoReader): TrackMessage {
        var event: String? = null
        var raw_event_data: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = ProtoAdapter.STRING.decode(reader)
            2 -> raw_event_data = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TrackMessage(
          event = event,
          raw_event_data = raw_event_data,
          unknownFields = unknownFields,
        )
      }

      // Keeps event and raw_event_data as they are. Neither field is marked redacted, so a
      // redacted copy still holds the full event data.
      override fun redact(value: TrackMessage): TrackMessage = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcels hold the ADAPTER encoding, so they carry both strings and the unknown bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TrackMessage> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

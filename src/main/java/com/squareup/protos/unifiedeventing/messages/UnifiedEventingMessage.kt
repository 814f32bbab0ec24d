/*
 * Wraps one event for upload: four scalar fields (an id, an enqueue time in milliseconds and an
 * entity type and id), a nested Context and a nested TrackMessage. The instance converts to and
 * from protobuf bytes and Android parcels. Builder and newBuilder move these between immutable and
 * mutable forms. ADAPTER encodes fields 1 to 6 in tag order, calling Context.ADAPTER and
 * TrackMessage.ADAPTER for the nested ones, and redact hands each nested value to its own adapter.
 * CREATOR parcels through ADAPTER.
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
 * One event as uploaded: its id, when it was queued, the entity it is about, its context and
 * the event itself.
 */
class UnifiedEventingMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "messageId",
  )
  @JvmField
  val message_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "enqueuedAtMillis",
  )
  @JvmField
  val enqueued_at_millis: Long? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "entityType",
  )
  @JvmField
  val entity_type: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "entityId",
  )
  @JvmField
  val entity_id: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.protos.unifiedeventing.messages.Context#ADAPTER",
  )
  @JvmField
  val context: Context? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.protos.unifiedeventing.messages.TrackMessage#ADAPTER",
  )
  @JvmField
  val message: TrackMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UnifiedEventingMessage, UnifiedEventingMessage.Builder>(ADAPTER, unknownFields) {
  /**
   * Nested Context and TrackMessage instances are passed by reference rather than rebuilt, and the
   * unknown bytes are added so a rebuild keeps them.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.message_id = message_id
    builder.enqueued_at_millis = enqueued_at_millis
    builder.entity_type = entity_type
    builder.entity_id = entity_id
    builder.context = context
    builder.message = message
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Compares unknown bytes and then each field. The nested context and message are compared
   * through their own equals, so two wrappers are equal only when their nested values also match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UnifiedEventingMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (message_id != other.message_id) return false
    if (enqueued_at_millis != other.enqueued_at_millis) return false
    if (entity_type != other.entity_type) return false
    if (entity_id != other.entity_id) return false
    if (context != other.context) return false
    if (message != other.message) return false
    return true
  }

  /**
   * A null field adds 0. A non-null nested value adds its own hashCode, so this hash depends on
   * the nested hashes. The result is cached in the inherited hashCode field, where 0 means not yet
   * computed.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (message_id?.hashCode() ?: 0)
      result = result * 37 + (enqueued_at_millis?.hashCode() ?: 0)
      result = result * 37 + (entity_type?.hashCode() ?: 0)
      result = result * 37 + (entity_id?.hashCode() ?: 0)
      result = result * 37 + (context?.hashCode() ?: 0)
      result = result * 37 + (message?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields. Strings are escaped through Internal.sanitize, the enqueue time
   * prints as a number, and the nested context and message print through their own toString, which
   * for TrackMessage shows the raw event data.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (message_id != null) result += """message_id=${Internal.sanitize(message_id)}"""
    if (enqueued_at_millis != null) result += """enqueued_at_millis=$enqueued_at_millis"""
    if (entity_type != null) result += """entity_type=${Internal.sanitize(entity_type)}"""
    if (entity_id != null) result += """entity_id=${Internal.sanitize(entity_id)}"""
    if (context != null) result += """context=$context"""
    if (message != null) result += """message=$message"""
    return result.joinToString(prefix = "UnifiedEventingMessage{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep their current values. redact calls this with redacted nested values and
   * empty unknown bytes.
   */
  fun copy(
    message_id: String? = this.message_id,
    enqueued_at_millis: Long? = this.enqueued_at_millis,
    entity_type: String? = this.entity_type,
    entity_id: String? = this.entity_id,
    context: Context? = this.context,
    message: TrackMessage? = this.message,
    unknownFields: ByteString = this.unknownFields,
  ): UnifiedEventingMessage = UnifiedEventingMessage(message_id, enqueued_at_millis, entity_type, entity_id, context, message, unknownFields)

  /**
   * Every field may stay null. build() does not require an id, a context or a message.
   */
  class Builder : Message.Builder<UnifiedEventingMessage, Builder>() {
    @JvmField
    var message_id: String? = null

    @JvmField
    var enqueued_at_millis: Long? = null

    @JvmField
    var entity_type: String? = null

    @JvmField
    var entity_id: String? = null

    @JvmField
    var context: Context? = null

    @JvmField
    var message: TrackMessage? = null

    fun message_id(message_id: String?): Builder {
      this.message_id = message_id
      return this
    }

    fun enqueued_at_millis(enqueued_at_millis: Long?): Builder {
      this.enqueued_at_millis = enqueued_at_millis
      return this
    }

    fun entity_type(entity_type: String?): Builder {
      this.entity_type = entity_type
      return this
    }

    fun entity_id(entity_id: String?): Builder {
      this.entity_id = entity_id
      return this
    }

    fun context(context: Context?): Builder {
      this.context = context
      return this
    }

    fun message(message: TrackMessage?): Builder {
      this.message = message
      return this
    }

    // Takes the nested values as they are, and attaches any unknown bytes added to the builder
    // through buildUnknownFields().
    override fun build(): UnifiedEventingMessage = UnifiedEventingMessage(
      message_id = message_id,
      enqueued_at_millis = enqueued_at_millis,
      entity_type = entity_type,
      entity_id = entity_id,
      context = context,
      message = message,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UnifiedEventingMessage> = object : ProtoAdapter<UnifiedEventingMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      UnifiedEventingMessage::class,
      "type.googleapis.com/squareup.unifiedeventing.messages.UnifiedEventingMessage",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/messages/message.proto",
    ) {
      // Nested messages count their tag, their length prefix and their encoded body. For example,
      // a TrackMessage whose only field is event "ab" has a 4-byte body, so tag 6 adds 1 + 1 + 4 =
      // 6 bytes. An enqueue time of 1 adds 2 bytes. Null fields add nothing.
      override fun encodedSize(value: UnifiedEventingMessage): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message_id)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.enqueued_at_millis)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.entity_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.entity_id)
        size += Context.ADAPTER.encodedSizeWithTag(5, value.context)
        size += TrackMessage.ADAPTER.encodedSizeWithTag(6, value.message)
        return size
      }

      // Writes tags 1 to 6 in ascending order and then the unknown bytes. The nested adapters
      // write their own bodies after the length that encodedSize predicted.
      override fun encode(writer: ProtoWriter, value: UnifiedEventingMessage) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message_id)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.enqueued_at_millis)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.entity_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.entity_id)
        Context.ADAPTER.encodeWithTag(writer, 5, value.context)
        TrackMessage.ADAPTER.encodeWithTag(writer, 6, value.message)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so this runs the forward order backwards: unknown
      // bytes first, then tag 6 down to tag 1.
      override fun encode(writer: ReverseProtoWriter, value: UnifiedEventingMessage) {
        writer.writeBytes(value.unknownFields)
        TrackMessage.ADAPTER.encodeWithTag(writer, 6, value.message)
        Context.ADAPTER.encodeWithTag(writer, 5, value.context)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.entity_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.entity_type)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.enqueued_at_millis)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message_id)
      }

      // Each field starts as null, so any tag missing from the bytes leaves its field null.
      override fun decode(reader: ProtoReader): UnifiedEventingMessage {
        var message_id: String? = null
        var enqueued_at_millis: Long? = null
        var entity_type: String? = null
        var entity_id: String? = null
        var context: Context? = null
        var message: TrackMessage? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message_id = ProtoAdapter.STRING.decode(reader)
            2 -> enqueued_at_millis = ProtoAdapter.INT64.decode(reader)
            3 -> entity_type = ProtoAdapter.STRING.decode(reader)
            4 -> entity_id = ProtoAdapter.STRING.decode(reader)
            // The nested adapters decode their own bodies, including their own unknown fields. If
            // tag 5 or 6 repeats, the later value replaces the earlier one outright rather than
            // merging with it.
            5 -> context = Context.ADAPTER.decode(reader)
            6 -> message = TrackMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UnifiedEventingMessage(
          message_id = message_id,
          enqueued_at_millis = enqueued_at_millis,
          entity_type = entity_type,
          entity_id = entity_id,
          context = context,
          message = message,
          unknownFields = unknownFields,
        )
      }

      // Redacts each non-null nested value with its own adapter and drops this wrapper's unknown
      // bytes; null nested values stay null. The four scalar fields are kept, and a TrackMessage
      // keeps its event and raw data, since its redact clears only unknown bytes.
      override fun redact(value: UnifiedEventingMessage): UnifiedEventingMessage = value.copy(
        context = value.context?.let(Context.ADAPTER::redact),
        message = value.message?.let(TrackMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcels carry the full ADAPTER encoding, including the nested context and message, so
     * parceling does not redact anything.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UnifiedEventingMessage> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

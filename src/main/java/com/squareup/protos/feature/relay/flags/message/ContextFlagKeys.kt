/*
 * Holds an optional multi-user context and an ordered list of flag key strings, and converts them
 * to and from protobuf bytes. The constructor, copy, Builder.build and ADAPTER.decode all go
 * through the primary constructor, so every instance keeps its list through immutableCopyOf.
 * ADAPTER sizes and writes field 1, then field 2, then the unknown bytes, always in that order.
 * Its decode fills local variables tag by tag and then builds one instance. CREATOR parcels an
 * instance through the same adapter.
 */
package com.squareup.protos.feature.relay.flags.message

import android.os.Parcelable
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
import okio.ByteString

/**
 * The flags requested for one context.
 */
class ContextFlagKeys(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.MultiUserContext#ADAPTER",
  )
  @JvmField
  val context: MultiUserContext? = null,
  flag_keys: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ContextFlagKeys, ContextFlagKeys.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val flag_keys: List<String> = immutableCopyOf("flag_keys", flag_keys)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.context = context
    builder.flag_keys = flag_keys
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContextFlagKeys) return false
    // Unknown bytes take part in equality, so two messages with the same context and keys but
    // different unrecognised data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (context != other.context) return false
    if (flag_keys != other.flag_keys) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The computed hash is cached in hashCode, and 0 means not computed yet. A message whose hash
    // really works out to 0 is therefore recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (context?.hashCode() ?: 0)
      result = result * 37 + flag_keys.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (context != null) result += """context=$context"""
    // Null and empty fields are left out. A message holding only keys ["a", "b"] prints
    // ContextFlagKeys{flag_keys=[a, b]}, and an empty one prints ContextFlagKeys{}.
    if (flag_keys.isNotEmpty()) result += """flag_keys=$flag_keys"""
    return result.joinToString(prefix = "ContextFlagKeys{", separator = ", ", postfix = "}")
  }

  fun copy(
    context: MultiUserContext? = this.context,
    flag_keys: List<String> = this.flag_keys,
    unknownFields: ByteString = this.unknownFields,
  ): ContextFlagKeys = ContextFlagKeys(context, flag_keys, unknownFields)

  class Builder : Message.Builder<ContextFlagKeys, Builder>() {
    @JvmField
    var context: MultiUserContext? = null

    @JvmField
    var flag_keys: List<String> = emptyList()

    fun context(context: MultiUserContext?): Builder {
      this.context = context
      return this
    }

    fun flag_keys(flag_keys: List<String>): Builder {
      checkElementsNotNull(flag_keys)
      this.flag_keys = flag_keys
      return this
    }

    override fun build(): ContextFlagKeys = ContextFlagKeys(
      context = context,
      flag_keys = flag_keys,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ContextFlagKeys> = object : ProtoAdapter<ContextFlagKeys>(
      FieldEncoding.LENGTH_DELIMITED,
      ContextFlagKeys::class,
      "type.googleapis.com/squareup.feature.relay.flags.message.ContextFlagKeys",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/message/flags.proto",
    ) {
      override fun encodedSize(value: ContextFlagKeys): Int {
        var size = value.unknownFields.size
        size += MultiUserContext.ADAPTER.encodedSizeWithTag(1, value.context)
        // Each key is its own tag-2 length-delimited entry, so an empty list adds 0 bytes. The
        // list ["a", "b"] adds 6: for each key, one tag byte, one length byte and one character.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.flag_keys)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ContextFlagKeys) {
        MultiUserContext.ADAPTER.encodeWithTag(writer, 1, value.context)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.flag_keys)
        // Unknown bytes are written after the known fields, so a decode and re-encode moves any
        // unrecognised data to the end.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ContextFlagKeys {
        var context: MultiUserContext? = null
        val flag_keys = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later context replaces the earlier one instead
            // of merging with it.
            1 -> context = MultiUserContext.ADAPTER.decode(reader)
            2 -> flag_keys.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ContextFlagKeys(
          context = context,
          flag_keys = flag_keys,
          unknownFields = unknownFields,
        )
      }

      override fun redact(value: ContextFlagKeys): ContextFlagKeys = value.copy(
        context = value.context?.let(MultiUserContext.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ContextFlagKeys> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Pairs an optional multi-user context with the list of Flag results for it, and reads and writes
 * both in protobuf form. Builder, copy and decode all reach the primary constructor, which keeps
 * the flags through immutableCopyOf. ADAPTER writes field 1, then field 2, then unknown data in
 * one fixed order, and encodedSize counts them the same way. Its decode collects fields tag by tag
 * into locals and builds one instance at the end. CREATOR parcels through ADAPTER, and redaction
 * reaches into both the context and each flag.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * The flags evaluated for one context. The context is the one requested, with the tokens of the
 * request's session filled in.
 */
class ContextFlagValues(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.MultiUserContext#ADAPTER",
  )
  @JvmField
  val context: MultiUserContext? = null,
  flags: List<Flag> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ContextFlagValues, ContextFlagValues.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.feature.relay.flags.message.Flag#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val flags: List<Flag> = immutableCopyOf("flags", flags)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.context = context
    // The builder starts from this message's own list. Assigning a different list to the builder
    // later leaves this message untouched.
    builder.flags = flags
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ContextFlagValues) return false
    if (unknownFields != other.unknownFields) return false
    if (context != other.context) return false
    // List equality compares the flags one by one in order, so the same flags in a different order
    // make the messages unequal.
    if (flags != other.flags) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (context?.hashCode() ?: 0)
      // The hash follows the same fields as equals: unknown bytes first, then the context (0 when
      // null), then the list. Each step multiplies the running result by 37 before adding.
      result = result * 37 + flags.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (context != null) result += """context=$context"""
    if (flags.isNotEmpty()) result += """flags=$flags"""
    return result.joinToString(prefix = "ContextFlagValues{", separator = ", ", postfix = "}")
  }

  fun copy(
    context: MultiUserContext? = this.context,
    flags: List<Flag> = this.flags,
    unknownFields: ByteString = this.unknownFields,
  ): ContextFlagValues = ContextFlagValues(context, flags, unknownFields)

  class Builder : Message.Builder<ContextFlagValues, Builder>() {
    @JvmField
    var context: MultiUserContext? = null

    @JvmField
    var flags: List<Flag> = emptyList()

    fun context(context: MultiUserContext?): Builder {
      this.context = context
      return this
    }

    fun flags(flags: List<Flag>): Builder {
      checkElementsNotNull(flags)
      this.flags = flags
      return this
    }

    override fun build(): ContextFlagValues = ContextFlagValues(
      context = context,
      flags = flags,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ContextFlagValues> = object : ProtoAdapter<ContextFlagValues>(
      FieldEncoding.LENGTH_DELIMITED,
      ContextFlagValues::class,
      "type.googleapis.com/squareup.feature.relay.flags.message.ContextFlagValues",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/message/flags.proto",
    ) {
      override fun encodedSize(value: ContextFlagValues): Int {
        var size = value.unknownFields.size
        size += MultiUserContext.ADAPTER.encodedSizeWithTag(1, value.context)
        // Each flag is one length-delimited tag-2 entry. Its size is Flag.ADAPTER's size for that
        // flag plus one tag byte and a length prefix.
        size += Flag.ADAPTER.asRepeated().encodedSizeWithTag(2, value.flags)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ContextFlagValues) {
        MultiUserContext.ADAPTER.encodeWithTag(writer, 1, value.context)
        Flag.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.flags)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ContextFlagValues {
        var context: MultiUserContext? = null
        val flags = mutableListOf<Flag>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> context = MultiUserContext.ADAPTER.decode(reader)
            // Each tag-2 entry is decoded as a complete Flag and appended, so flags come back in
            // wire order.
            2 -> flags.add(Flag.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ContextFlagValues(
          context = context,
          flags = flags,
          unknownFields = unknownFields,
        )
      }

      override fun redact(value: ContextFlagValues): ContextFlagValues = value.copy(
        context = value.context?.let(MultiUserContext.ADAPTER::redact),
        flags = value.flags.redactElements(Flag.ADAPTER),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ContextFlagValues> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

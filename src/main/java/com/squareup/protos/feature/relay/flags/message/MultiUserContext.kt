/*
 * Holds an ordered list of UserContext messages as field 1 of a protobuf message and turns it into
 * bytes and back. The list always passes through immutableCopyOf in the primary constructor, which
 * copy, Builder.build and ADAPTER.decode all call. ADAPTER writes each context as its own tag-1
 * entry, followed by the unknown bytes. Its decode appends entries as they arrive, and redact
 * pushes redaction down into every UserContext. CREATOR parcels through ADAPTER.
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
 * The contexts, at most one of each type, a flag is evaluated for together.
 */
class MultiUserContext(
  user_contexts: List<UserContext> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MultiUserContext, MultiUserContext.Builder>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.feature.relay.flags.message.UserContext#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  @JvmField
  val user_contexts: List<UserContext> = immutableCopyOf("user_contexts", user_contexts)

  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.user_contexts = user_contexts
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MultiUserContext) return false
    if (unknownFields != other.unknownFields) return false
    // Two instances are equal only when their lists hold equal entries in the same order and their
    // unknown bytes match.
    if (user_contexts != other.user_contexts) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With no unknown bytes and no contexts, the hash is ByteString.EMPTY's hash times 37, plus
      // 1 for the empty list.
      result = result * 37 + user_contexts.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list prints MultiUserContext{}. An enclosing message therefore shows an empty
    // context as context=MultiUserContext{}, while it omits a null context entirely.
    if (user_contexts.isNotEmpty()) result += """user_contexts=$user_contexts"""
    return result.joinToString(prefix = "MultiUserContext{", separator = ", ", postfix = "}")
  }

  fun copy(
    user_contexts: List<UserContext> = this.user_contexts,
    unknownFields: ByteString = this.unknownFields,
  ): MultiUserContext = MultiUserContext(user_contexts, unknownFields)

  class Builder : Message.Builder<MultiUserContext, Builder>() {
    @JvmField
    var user_contexts: List<UserContext> = emptyList()

    fun user_contexts(user_contexts: List<UserContext>): Builder {
      checkElementsNotNull(user_contexts)
      this.user_contexts = user_contexts
      return this
    }

    override fun build(): MultiUserContext = MultiUserContext(
      user_contexts = user_contexts,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MultiUserContext> = object : ProtoAdapter<MultiUserContext>(
      FieldEncoding.LENGTH_DELIMITED,
      MultiUserContext::class,
      "type.googleapis.com/squareup.feature.relay.flags.message.MultiUserContext",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/message/context.proto",
    ) {
      override fun encodedSize(value: MultiUserContext): Int {
        var size = value.unknownFields.size
        // The size is the sum, over the entries, of one tag byte, a length prefix and
        // UserContext.ADAPTER's size for that entry. An empty list adds 0.
        size += UserContext.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_contexts)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MultiUserContext) {
        UserContext.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_contexts)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MultiUserContext {
        val user_contexts = mutableListOf<UserContext>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 entry becomes one UserContext appended in wire order, so a decoded list
            // matches the order encode wrote.
            1 -> user_contexts.add(UserContext.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return MultiUserContext(
          user_contexts = user_contexts,
          unknownFields = unknownFields,
        )
      }

      override fun redact(value: MultiUserContext): MultiUserContext = value.copy(
        user_contexts = value.user_contexts.redactElements(UserContext.ADAPTER),
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MultiUserContext> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

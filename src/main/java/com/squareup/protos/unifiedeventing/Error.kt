/*
 * Holds the reason one message of a batch upload was turned down: an optional message id and an
 * optional description, under tags 1 and 2. The companion ADAPTER does all encoding, decoding and
 * redaction, and CREATOR uses it for Parcelable support. Instances never change, so new values
 * come from copy or from newBuilder. newBuilder seeds a Builder with the current fields and
 * unknown bytes, so build on an untouched builder returns an equal message.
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
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Why one message of a batch was not accepted.
 */
class Error(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "messageId",
  )
  @JvmField
  val message_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val description: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Error, Error.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.message_id = message_id
    builder.description = description
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared first, so two errors with the same id and description still differ
   * when one kept unrecognised fields from decoding.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Error) return false
    if (unknownFields != other.unknownFields) return false
    if (message_id != other.message_id) return false
    if (description != other.description) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not computed yet, so a
   * hash that is itself 0 is recomputed on every call. Each step multiplies by 37 and adds the
   * next field's hash, or 0 for null. With message_id "a" (hash 97) and no description, the result
   * is (u*37+97)*37, where u is the unknown-field hash.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (message_id?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null fields are listed, so an empty message prints Error{}, and Internal.sanitize
   * escapes the strings.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (message_id != null) result += """message_id=${Internal.sanitize(message_id)}"""
    if (description != null) result += """description=${Internal.sanitize(description)}"""
    return result.joinToString(prefix = "Error{", separator = ", ", postfix = "}")
  }

  fun copy(
    message_id: String? = this.message_id,
    description: String? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): Error = Error(message_id, description, unknownFields)

  class Builder : Message.Builder<Error, Builder>() {
    @JvmField
    var message_id: String? = null

    @JvmField
    var description: String? = null

    fun message_id(message_id: String?): Builder {
      this.message_id = message_id
      return this
    }

    fun description(description: String?): Builder {
      this.description = description
      return this
    }

    override fun build(): Error = Error(
      message_id = message_id,
      description = description,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Error> = object : ProtoAdapter<Error>(
      FieldEncoding.LENGTH_DELIMITED,
      Error::class,
      "type.googleapis.com/squareup.unifiedeventing.Error",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/service.proto",
    ) {
      // The size must match exactly what encode writes, because enclosing messages use it for the
      // length prefix. A null field adds 0, and message_id "ab" adds 4 bytes: one key byte, one
      // length byte and two characters.
      override fun encodedSize(value: Error): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Error) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end. Writing the unknown bytes first and the
      // tags downward therefore yields the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: Error) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message_id)
      }

      // Absent fields stay null, a repeated tag keeps its last value, and any other tag is kept as
      // raw bytes in unknownFields.
      override fun decode(reader: ProtoReader): Error {
        var message_id: String? = null
        var description: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Error(
          message_id = message_id,
          description = description,
          unknownFields = unknownFields,
        )
      }

      // Neither field is marked for redaction, so only the unknown bytes are dropped.
      override fun redact(value: Error): Error = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Error> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

/*
 * Holds an immutable pair of optional strings, name and version, and converts it to and from
 * protobuf bytes and Android parcels. Builder collects values one field at a time, and build()
 * freezes them together with any preserved unknown fields; newBuilder() goes the other way.
 * ADAPTER is the single codec: encode writes tags 1 and 2 and then the preserved unknown bytes,
 * decode rebuilds an instance from those bytes, and CREATOR parcels through the same adapter.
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
 * The library that sent an event.
 */
class Library(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val name: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val version: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Library, Library.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies every field, including the preserved unknown bytes, so editing the builder and
   * rebuilding keeps fields this schema does not know.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.name = name
    builder.version = version
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown fields take part in equality. Two instances with the same name and version but
   * different unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Library) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (version != other.version) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. A result
   * that happens to be 0 is simply recomputed on each call. A null field adds 0 before the next
   * multiply by 37.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (version?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields. Library(name = "a") prints Library{name=a}, and an instance with
   * no fields prints Library{}. Internal.sanitize escapes characters in the strings that would
   * blur the separators.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (name != null) result += """name=${Internal.sanitize(name)}"""
    if (version != null) result += """version=${Internal.sanitize(version)}"""
    return result.joinToString(prefix = "Library{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps the current value. redact relies on this to replace only the
   * unknown fields.
   */
  fun copy(
    name: String? = this.name,
    version: String? = this.version,
    unknownFields: ByteString = this.unknownFields,
  ): Library = Library(name, version, unknownFields)

  /**
   * Mutable staging object. Setters return the builder for chaining and do no validation, because
   * every field may be null.
   */
  class Builder : Message.Builder<Library, Builder>() {
    @JvmField
    var name: String? = null

    @JvmField
    var version: String? = null

    fun name(name: String?): Builder {
      this.name = name
      return this
    }

    fun version(version: String?): Builder {
      this.version = version
      return this
    }

    override fun build(): Library = Library(
      name = name,
      version = version,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Library> = object : ProtoAdapter<Library>(
      FieldEncoding.LENGTH_DELIMITED,
      Library::class,
      "type.googleapis.com/squareup.unifiedeventing.messages.Library",
      Syntax.PROTO_3,
      null,
      "squareup/unifiedeventing/messages/context.proto",
    ) {
      // Must agree byte for byte with encode. encodedSizeWithTag adds nothing for a null field,
      // just as encodeWithTag writes nothing for one.
      override fun encodedSize(value: Library): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Library) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards: unknown
      // bytes first, then tag 2, then tag 1. The result has the same byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: Library) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
      }

      // forEachTag visits every tag and returns the bytes that readUnknownField kept. If a tag
      // repeats, the later value wins because each case simply reassigns.
      override fun decode(reader: ProtoReader): Library {
        var name: String? = null
        var version: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> version = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Library(
          name = name,
          version = version,
          unknownFields = unknownFields,
        )
      }

      // Keeps both known fields and drops only the unknown bytes, whose meaning this type cannot
      // see.
      override fun redact(value: Library): Library = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcels carry the ADAPTER encoding, so parceling follows the same field and unknown-byte
     * rules as wire encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Library> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

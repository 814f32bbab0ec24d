/*
 * Carries a named value for targeting as a protobuf message: attributeKey on tag 1, with a bool,
 * Int32 or string value on tags 2 to 4, plus raw bytes from unrecognised tags. ADAPTER sizes,
 * encodes and decodes instances, and encodedSize must equal the number of bytes encode writes. The
 * constructor, Builder and decode all accept any mix of the three value fields. Reading code
 * decides which one to use. CREATOR parcels an Attribute by passing it through ADAPTER.
 */
package com.squareup.protos.feature.relay.common

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A named value that describes a context, such as the device, for flag targeting. One of the
 * value fields is set.
 */
class Attribute(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val attributeKey: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  val bool_value: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  @JvmField
  val number_value: Int? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val string_value: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Attribute, Attribute.Builder>(ADAPTER, unknownFields) {
  /**
   * Carries the key, all three value fields and the unknown bytes into the builder, so build() on
   * an untouched builder gives back an equal Attribute.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.attributeKey = attributeKey
    builder.bool_value = bool_value
    builder.number_value = number_value
    builder.string_value = string_value
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * All three value fields are compared, including the unused ones. Two attributes with the same
   * key and string value differ if one also has a bool set.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Attribute) return false
    if (unknownFields != other.unknownFields) return false
    if (attributeKey != other.attributeKey) return false
    if (bool_value != other.bool_value) return false
    if (number_value != other.number_value) return false
    if (string_value != other.string_value) return false
    return true
  }

  /**
   * The result is (((unknownHash * 37 + keyHash) * 37 + boolHash) * 37 + numberHash) * 37 +
   * stringHash, where each null counts as 0 and Int overflow wraps. It is cached in the inherited
   * field unless the result is 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (attributeKey?.hashCode() ?: 0)
      result = result * 37 + (bool_value?.hashCode() ?: 0)
      result = result * 37 + (number_value?.hashCode() ?: 0)
      result = result * 37 + (string_value?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Each non-null field is listed in tag order without sanitizing. An attribute with key "os" and
   * string value "android" prints Attribute{attributeKey=os, string_value=android}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (attributeKey != null) result += """attributeKey=$attributeKey"""
    if (bool_value != null) result += """bool_value=$bool_value"""
    if (number_value != null) result += """number_value=$number_value"""
    if (string_value != null) result += """string_value=$string_value"""
    return result.joinToString(prefix = "Attribute{", separator = ", ", postfix = "}")
  }

  fun copy(
    attributeKey: String? = this.attributeKey,
    bool_value: Boolean? = this.bool_value,
    number_value: Int? = this.number_value,
    string_value: String? = this.string_value,
    unknownFields: ByteString = this.unknownFields,
  ): Attribute = Attribute(attributeKey, bool_value, number_value, string_value, unknownFields)

  /**
   * Holds the fields in public mutable properties, and each setter returns the builder for
   * chaining. build() attaches any unknown bytes collected so far.
   */
  class Builder : Message.Builder<Attribute, Builder>() {
    @JvmField
    var attributeKey: String? = null

    @JvmField
    var bool_value: Boolean? = null

    @JvmField
    var number_value: Int? = null

    @JvmField
    var string_value: String? = null

    fun attributeKey(attributeKey: String?): Builder {
      this.attributeKey = attributeKey
      return this
    }

    fun bool_value(bool_value: Boolean?): Builder {
      this.bool_value = bool_value
      return this
    }

    fun number_value(number_value: Int?): Builder {
      this.number_value = number_value
      return this
    }

    fun string_value(string_value: String?): Builder {
      this.string_value = string_value
      return this
    }

    override fun build(): Attribute = Attribute(
      attributeKey = attributeKey,
      bool_value = bool_value,
      number_value = number_value,
      string_value = string_value,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Attribute> = object : ProtoAdapter<Attribute>(
      FieldEncoding.LENGTH_DELIMITED,
      Attribute::class,
      "type.googleapis.com/squareup.feature.relay.common.Attribute",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/common/attribute.proto",
    ) {
      // Nulls add nothing. bool_value true adds 2 bytes: the key plus one byte. number_value 5
      // also adds 2 bytes. number_value -1 adds 11 bytes because a negative Int32 is sign-extended
      // to a 10-byte varint.
      override fun encodedSize(value: Attribute): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.attributeKey)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.bool_value)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.number_value)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.string_value)
        return size
      }

      // Writes tags 1 to 4 in ascending order and appends the unknown bytes last. Any null field
      // is skipped, so a bare key-only attribute encodes just tag 1.
      override fun encode(writer: ProtoWriter, value: Attribute) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.attributeKey)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.bool_value)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.number_value)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.string_value)
        writer.writeBytes(value.unknownFields)
      }

      // Tags can come in any order. If a tag repeats, the later value wins, so two tag 3 entries
      // leave only the second number. Unrecognised tags are kept in unknownFields.
      override fun decode(reader: ProtoReader): Attribute {
        var attributeKey: String? = null
        var bool_value: Boolean? = null
        var number_value: Int? = null
        var string_value: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> attributeKey = ProtoAdapter.STRING.decode(reader)
            2 -> bool_value = ProtoAdapter.BOOL.decode(reader)
            3 -> number_value = ProtoAdapter.INT32.decode(reader)
            4 -> string_value = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Attribute(
          attributeKey = attributeKey,
          bool_value = bool_value,
          number_value = number_value,
          string_value = string_value,
          unknownFields = unknownFields,
        )
      }

      // The key and all three values are copied unchanged, and only the unknown bytes are removed.
      override fun redact(value: Attribute): Attribute = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Attribute> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

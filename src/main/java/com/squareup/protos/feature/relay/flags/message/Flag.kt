/*
 * Represents one flag result: an optional key, four typed value fields and an optional Error code,
 * read and written as protobuf tags 1 to 6. The nested Error enum maps the integers 1, 2 and 3 to
 * named codes through fromValue, and its ADAPTER uses that mapping when decoding tag 6. Flag's
 * ADAPTER sizes and writes each non-null field in tag order, then the unknown bytes. Its decode
 * fills one local per tag before building the instance. Each value field is stored independently,
 * and nothing here stops several values, or a value together with an error, from being set at
 * once.
 */
package com.squareup.protos.feature.relay.flags.message

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A flag's value: one of the value fields, a JSON object as text in [json_value], or an [error].
 */
class Flag(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val flag_key: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  val bool_value: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
  )
  @JvmField
  val number_value: Double? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val string_value: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val json_value: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.protos.feature.relay.flags.message.Flag\$Error#ADAPTER",
  )
  @JvmField
  val error: Error? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Flag, Flag.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.flag_key = flag_key
    builder.bool_value = bool_value
    builder.number_value = number_value
    builder.string_value = string_value
    builder.json_value = json_value
    // All six fields and the unknown bytes are carried over, so build() on an untouched builder
    // returns a message equal to this one.
    builder.error = error
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Flag) return false
    // Unknown bytes are checked first, then every field in tag order. The first difference returns
    // false.
    if (unknownFields != other.unknownFields) return false
    if (flag_key != other.flag_key) return false
    if (bool_value != other.bool_value) return false
    if (number_value != other.number_value) return false
    if (string_value != other.string_value) return false
    if (json_value != other.json_value) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is cached in hashCode, with 0 meaning not yet computed. Each null field adds 0 at
    // its step.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (flag_key?.hashCode() ?: 0)
      result = result * 37 + (bool_value?.hashCode() ?: 0)
      result = result * 37 + (number_value?.hashCode() ?: 0)
      result = result * 37 + (string_value?.hashCode() ?: 0)
      result = result * 37 + (json_value?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (flag_key != null) result += """flag_key=$flag_key"""
    if (bool_value != null) result += """bool_value=$bool_value"""
    if (number_value != null) result += """number_value=$number_value"""
    if (string_value != null) result += """string_value=$string_value"""
    // Only non-null fields are printed, so a flag with key "k" and bool_value true prints
    // Flag{flag_key=k, bool_value=true}. json_value appears as its raw text.
    if (json_value != null) result += """json_value=$json_value"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "Flag{", separator = ", ", postfix = "}")
  }

  fun copy(
    flag_key: String? = this.flag_key,
    bool_value: Boolean? = this.bool_value,
    number_value: Double? = this.number_value,
    string_value: String? = this.string_value,
    json_value: String? = this.json_value,
    error: Error? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): Flag = Flag(flag_key, bool_value, number_value, string_value, json_value, error, unknownFields)

  class Builder : Message.Builder<Flag, Builder>() {
    @JvmField
    var flag_key: String? = null

    @JvmField
    var bool_value: Boolean? = null

    @JvmField
    var number_value: Double? = null

    @JvmField
    var string_value: String? = null

    @JvmField
    var json_value: String? = null

    @JvmField
    var error: Error? = null

    fun flag_key(flag_key: String?): Builder {
      this.flag_key = flag_key
      return this
    }

    fun bool_value(bool_value: Boolean?): Builder {
      this.bool_value = bool_value
      return this
    }

    fun number_value(number_value: Double?): Builder {
      this.number_value = number_value
      return this
    }

    fun string_value(string_value: String?): Builder {
      this.string_value = string_value
      return this
    }

    fun json_value(json_value: String?): Builder {
      this.json_value = json_value
      return this
    }

    fun error(error: Error?): Builder {
      this.error = error
      return this
    }

    override fun build(): Flag = Flag(
      flag_key = flag_key,
      bool_value = bool_value,
      number_value = number_value,
      string_value = string_value,
      json_value = json_value,
      error = error,
      unknownFields = buildUnknownFields(),
    )
  }

  /**
   * Why a flag has no value: no flag has the key, the flag targets no context type that was sent, or
   * the evaluation failed.
   */
  enum class Error(
    override val value: Int,
  ) : WireEnum {
    /**
     * Error's wire numbers start at 1, and fromValue maps 0 and every number above 3 to null.
     */
    FLAG_NOT_FOUND(1),
    WRONG_CONTEXT(2),
    EVALUATION_ERROR(3);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Error> = object : EnumAdapter<Error>(
        Error::class,
        Syntax.PROTO_2,
        null,
      ) {
        // The adapter defers to the companion's fromValue, so adding a constant needs only a new
        // case in that when.
        override fun fromValue(value: Int): Error? = Error.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): Error? = when (value) {
        1 -> FLAG_NOT_FOUND
        2 -> WRONG_CONTEXT
        3 -> EVALUATION_ERROR
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Flag> = object : ProtoAdapter<Flag>(
      FieldEncoding.LENGTH_DELIMITED,
      Flag::class,
      "type.googleapis.com/squareup.feature.relay.flags.message.Flag",
      Syntax.PROTO_2,
      null,
      "squareup/feature/relay/flags/message/flags.proto",
    ) {
      override fun encodedSize(value: Flag): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.flag_key)
        // A non-null bool_value adds 2 bytes, one tag byte and one value byte, whether it is true
        // or false.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.bool_value)
        // A non-null number_value adds 9 bytes: one tag byte and eight for the double.
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.number_value)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.string_value)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.json_value)
        // A null error adds nothing. A set error is a varint, so EVALUATION_ERROR adds one tag
        // byte and one byte for the number 3.
        size += Error.ADAPTER.encodedSizeWithTag(6, value.error)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Flag) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.flag_key)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.bool_value)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.number_value)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.string_value)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.json_value)
        Error.ADAPTER.encodeWithTag(writer, 6, value.error)
        // Unknown bytes are written after tag 6, including any unrecognised error number that
        // decode kept.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Flag {
        var flag_key: String? = null
        var bool_value: Boolean? = null
        var number_value: Double? = null
        var string_value: String? = null
        var json_value: String? = null
        var error: Error? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats on the wire, the last value read is kept; this holds for every tag
            // in this when.
            1 -> flag_key = ProtoAdapter.STRING.decode(reader)
            2 -> bool_value = ProtoAdapter.BOOL.decode(reader)
            3 -> number_value = ProtoAdapter.DOUBLE.decode(reader)
            4 -> string_value = ProtoAdapter.STRING.decode(reader)
            5 -> json_value = ProtoAdapter.STRING.decode(reader)
            // An error number outside 1 to 3 makes the enum adapter throw
            // EnumConstantNotFoundException. The catch keeps the raw number as an unknown varint
            // under tag 6, so error stays null but the number survives re-encoding. For example, 7
            // on the wire gives error == null and unknownFields holding tag 6 with the value 7.
            6 -> try {
              error = Error.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return Flag(
          flag_key = flag_key,
          bool_value = bool_value,
          number_value = number_value,
          string_value = string_value,
          json_value = json_value,
          error = error,
          unknownFields = unknownFields,
        )
      }

      // Redaction keeps every field, the key and all values included, and only drops the unknown
      // bytes.
      override fun redact(value: Flag): Flag = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * CREATOR rebuilds a Flag from a Parcel by decoding its protobuf bytes with ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Flag> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}

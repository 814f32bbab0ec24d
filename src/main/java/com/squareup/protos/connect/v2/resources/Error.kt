/*
 * Describes one error a request met as a protobuf message: an optional Category on tag 1 and three
 * optional strings on tags 2 to 4, plus unrecognised tags as raw bytes. The response messages keep
 * lists of these and send each one through this ADAPTER when they size, encode, decode or redact.
 * The nested Category enum maps wire numbers to six kinds. Its adapter reports unlisted numbers by
 * throwing, and decode catches that so the number survives as an unknown field.
 */
package com.squareup.protos.connect.v2.resources

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.WireEnum
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * One error a request ran into: its category, its code and a text for people.
 */
class Error(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.protos.connect.v2.resources.Error.Category#ADAPTER",
  )
  @JvmField
  val category: Category? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val code: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val detail: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "field",
  )
  @JvmField
  val field_: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Error, Error.Builder>(ADAPTER, unknownFields) {
  /**
   * All four fields and the unknown bytes are transferred, so build() on an unchanged builder
   * returns an equal Error.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.category = category
    builder.code = code
    builder.detail = detail
    builder.field_ = field_
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Every field is checked in turn, and the first mismatch returns false. category compares by
   * enum identity, and the strings compare by content.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Error) return false
    if (unknownFields != other.unknownFields) return false
    if (category != other.category) return false
    if (code != other.code) return false
    if (detail != other.detail) return false
    if (field_ != other.field_) return false
    return true
  }

  /**
   * Four fields are folded in tag order, each step multiplying by 37 and adding that field's hash,
   * or 0 when it is null. The category hash is the enum's identity hash, so the result varies
   * between runs.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (category?.hashCode() ?: 0)
      result = result * 37 + (code?.hashCode() ?: 0)
      result = result * 37 + (detail?.hashCode() ?: 0)
      result = result * 37 + (field_?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Strings pass through Internal.sanitize but category prints by its constant name. An Error with
   * only code "X" prints Error{code=X}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (category != null) result += """category=$category"""
    if (code != null) result += """code=${Internal.sanitize(code)}"""
    if (detail != null) result += """detail=${Internal.sanitize(detail)}"""
    if (field_ != null) result += """field_=${Internal.sanitize(field_)}"""
    return result.joinToString(prefix = "Error{", separator = ", ", postfix = "}")
  }

  fun copy(
    category: Category? = this.category,
    code: String? = this.code,
    detail: String? = this.detail,
    field_: String? = this.field_,
    unknownFields: ByteString = this.unknownFields,
  ): Error = Error(category, code, detail, field_, unknownFields)

  /**
   * Each setter stores its argument without any check and returns the builder, so calls can be
   * chained before build().
   */
  class Builder : Message.Builder<Error, Builder>() {
    @JvmField
    var category: Category? = null

    @JvmField
    var code: String? = null

    @JvmField
    var detail: String? = null

    @JvmField
    var field_: String? = null

    fun category(category: Category?): Builder {
      this.category = category
      return this
    }

    fun code(code: String?): Builder {
      this.code = code
      return this
    }

    fun detail(detail: String?): Builder {
      this.detail = detail
      return this
    }

    fun field_(field_: String?): Builder {
      this.field_ = field_
      return this
    }

    override fun build(): Error = Error(
      category = category,
      code = code,
      detail = detail,
      field_ = field_,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Error> = object : ProtoAdapter<Error>(
      FieldEncoding.LENGTH_DELIMITED,
      Error::class,
      "type.googleapis.com/squareup.connect.v2.resources.Error",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/resources/error.proto",
    ) {
      // Sums the unknown bytes and each non-null field with its key. For example, category
      // REFUND_ERROR adds 2 bytes: a one-byte key and a one-byte varint 6. A code of "abc" adds 5.
      override fun encodedSize(value: Error): Int {
        var size = value.unknownFields.size
        size += Category.ADAPTER.encodedSizeWithTag(1, value.category)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.code)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.detail)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.field_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Error) {
        Category.ADAPTER.encodeWithTag(writer, 1, value.category)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.detail)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.field_)
        writer.writeBytes(value.unknownFields)
      }

      // The fields go in descending tag order with the unknown bytes first, because this writer
      // prepends. The result reads tags 1 to 4 in order, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: Error) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.field_)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.detail)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
        Category.ADAPTER.encodeWithTag(writer, 1, value.category)
      }

      // Fields can arrive in any order, and a repeated tag overwrites the earlier value. Tags
      // above 4 or otherwise unrecognised are kept as unknown fields.
      override fun decode(reader: ProtoReader): Error {
        var category: Category? = null
        var code: String? = null
        var detail: String? = null
        var field_: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A category number outside 1 to 6, such as 7, makes the adapter throw. That number is
            // then saved as a varint unknown field under tag 1 and category stays null, so
            // re-encoding writes the 7 back.
            1 -> try {
              category = Category.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> code = ProtoAdapter.STRING.decode(reader)
            3 -> detail = ProtoAdapter.STRING.decode(reader)
            4 -> field_ = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Error(
          category = category,
          code = code,
          detail = detail,
          field_ = field_,
          unknownFields = unknownFields,
        )
      }

      // Category and all three strings, including detail, are copied unchanged, and only the
      // unknown bytes are cleared.
      override fun redact(value: Error): Error = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Error> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }

  /**
   * The kind of an error.
   */
  enum class Category(
    override val `value`: Int,
  ) : WireEnum {
    API_ERROR(1),
    AUTHENTICATION_ERROR(2),
    INVALID_REQUEST_ERROR(3),
    RATE_LIMIT_ERROR(4),
    PAYMENT_METHOD_ERROR(5),
    REFUND_ERROR(6),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Category> = object : EnumAdapter<Category>(Category::class, Syntax.PROTO_2, null) {
        override fun fromValue(`value`: Int): Category? = Category.fromValue(value)
      }

      @JvmStatic
      fun fromValue(`value`: Int): Category? = when (value) {
        1 -> API_ERROR
        2 -> AUTHENTICATION_ERROR
        3 -> INVALID_REQUEST_ERROR
        4 -> RATE_LIMIT_ERROR
        5 -> PAYMENT_METHOD_ERROR
        6 -> REFUND_ERROR
        else -> null
      }
    }
  }
}

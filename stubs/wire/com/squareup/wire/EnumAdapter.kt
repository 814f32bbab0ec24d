// Stand-in for Wire's EnumAdapter (Wire is not used here): encodes a generated enum as its number.
package com.squareup.wire

import kotlin.reflect.KClass

/**
 * Encodes an enum constant as the varint of its [WireEnum.value]. Decoding a number that
 * [fromValue] does not know throws [ProtoAdapter.EnumConstantNotFoundException], so the caller can
 * keep it as an unknown field.
 */
abstract class EnumAdapter<E : WireEnum>(
  type: KClass<E>,
  syntax: Syntax,
  identity: E?,
) : ProtoAdapter<E>(FieldEncoding.VARINT, type, null, syntax, identity) {
  constructor(type: Class<E>, syntax: Syntax, identity: E?) : this(type.kotlin, syntax, identity)

  /** The constant encoded as [value], or null if there is none. */
  protected abstract fun fromValue(value: Int): E?

  override fun encodedSize(value: E): Int = ProtoAdapter.int32Size(value.value)

  override fun encode(writer: ProtoWriter, value: E) {
    writer.writeVarint64(value.value.toLong())
  }

  override fun encode(writer: ReverseProtoWriter, value: E) {
    writer.writeVarint64(value.value.toLong())
  }

  override fun decode(reader: ProtoReader): E {
    val value = reader.readVarint32()
    return fromValue(value) ?: throw EnumConstantNotFoundException(value, type)
  }

  override fun redact(value: E): E = throw UnsupportedOperationException()
}

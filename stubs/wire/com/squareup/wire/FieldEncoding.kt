// Stand-in for Wire's FieldEncoding (Wire is not used here): the protobuf wire types.
package com.squareup.wire

/**
 * How a field's value is laid out on the wire; [value] is the wire type in the low three bits of a
 * field key.
 */
enum class FieldEncoding(internal val value: Int) {
  VARINT(0),
  FIXED64(1),
  LENGTH_DELIMITED(2),
  FIXED32(5),
  ;

  internal companion object {
    fun of(wireType: Int): FieldEncoding =
      entries.firstOrNull { it.value == wireType }
        ?: throw java.net.ProtocolException("Unexpected wire type: $wireType")
  }
}

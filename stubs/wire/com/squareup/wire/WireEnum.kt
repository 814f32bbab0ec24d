// Stand-in for Wire's WireEnum (Wire is not used here): the interface of generated proto enums.
package com.squareup.wire

/** A proto enum constant, with the number it is encoded as. */
interface WireEnum {
  val value: Int
}

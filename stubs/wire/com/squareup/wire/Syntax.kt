// Stand-in for Wire's Syntax (Wire is not used here): the schema language a message was declared in.
package com.squareup.wire

/** The protobuf syntax of a message or enum. */
enum class Syntax {
  PROTO_2,
  PROTO_3,
}

// Stand-in for Wire's ProtoWriter (Wire is not used here): writes protobuf wire format front to
// back, with protobuf-java's CodedOutputStream doing the byte work.
package com.squareup.wire

import com.google.protobuf.CodedOutputStream
import java.io.OutputStream
import okio.ByteString

/**
 * Writes fields in the order they are given. A length-delimited value needs its size first, so
 * adapters compute it with `encodedSize` before writing.
 */
class ProtoWriter internal constructor(stream: OutputStream) {
  private val output = CodedOutputStream.newInstance(stream)

  /** Writes [value] as it is, with no tag or length. */
  fun writeBytes(value: ByteString) {
    output.writeRawBytes(value.data)
  }

  internal fun writeTag(tag: Int, fieldEncoding: FieldEncoding) {
    output.writeUInt32NoTag(tag shl 3 or fieldEncoding.value)
  }

  internal fun writeVarint32(value: Int) {
    output.writeUInt32NoTag(value)
  }

  internal fun writeVarint64(value: Long) {
    output.writeUInt64NoTag(value)
  }

  internal fun writeFixed32(value: Int) {
    output.writeFixed32NoTag(value)
  }

  internal fun writeFixed64(value: Long) {
    output.writeFixed64NoTag(value)
  }

  internal fun flush() {
    output.flush()
  }
}

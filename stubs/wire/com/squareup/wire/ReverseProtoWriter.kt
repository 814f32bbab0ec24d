// Stand-in for Wire's ReverseProtoWriter (Wire is not used here): writes protobuf wire format back
// to front, so a nested message's length is known when its prefix is written.
package com.squareup.wire

import okio.ByteString

/**
 * Fills a buffer from its end. Each write lands before everything written so far, so callers write
 * a message's fields last to first, and a value before its length and its tag.
 */
class ReverseProtoWriter internal constructor() {
  private var buffer = ByteArray(64)
  private var start = buffer.size
  private val scratch = ByteArray(10)

  /** The number of bytes written so far. */
  internal val byteCount: Int
    get() = buffer.size - start

  /** Writes [value] as it is, with no tag or length. */
  fun writeBytes(value: ByteString) {
    prepend(value.data, value.data.size)
  }

  internal fun writeTag(tag: Int, fieldEncoding: FieldEncoding) {
    writeVarint32(tag shl 3 or fieldEncoding.value)
  }

  internal fun writeVarint32(value: Int) {
    writeVarint64(value.toLong() and 0xffffffffL)
  }

  internal fun writeVarint64(value: Long) {
    var rest = value
    var count = 0
    while (rest and 0x7fL.inv() != 0L) {
      scratch[count++] = ((rest and 0x7f) or 0x80).toByte()
      rest = rest ushr 7
    }
    scratch[count++] = rest.toByte()
    prepend(scratch, count)
  }

  internal fun writeFixed32(value: Int) {
    for (i in 0 until 4) scratch[i] = (value ushr (8 * i)).toByte()
    prepend(scratch, 4)
  }

  internal fun writeFixed64(value: Long) {
    for (i in 0 until 8) scratch[i] = (value ushr (8 * i)).toByte()
    prepend(scratch, 8)
  }

  internal fun toByteArray(): ByteArray = buffer.copyOfRange(start, buffer.size)

  private fun prepend(bytes: ByteArray, count: Int) {
    if (count > start) {
      val used = byteCount
      var size = buffer.size * 2
      while (size - used < count) size *= 2
      val grown = ByteArray(size)
      System.arraycopy(buffer, start, grown, size - used, used)
      buffer = grown
      start = size - used
    }
    start -= count
    System.arraycopy(bytes, 0, buffer, start, count)
  }
}

// Stand-in for Wire's ProtoReader (Wire is not used here): reads protobuf wire format, with
// protobuf-java's CodedInputStream doing the byte work, and keeps the fields no adapter reads.
package com.squareup.wire

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream
import java.net.ProtocolException
import okio.ByteString

/**
 * Reads one message at a time: [beginMessage], then [nextTag] until it returns -1, reading each
 * field's value through an adapter or with [readUnknownField], then [endMessageAndGetUnknownFields].
 * A nested message is read the same way from inside its parent's loop.
 */
class ProtoReader internal constructor(private val input: CodedInputStream) {
  /** The key of the field whose value is next, or -1 when no field is pending. */
  private var pendingKey = -1

  /** For each open message: the enclosing limit to restore, and the unknown fields kept so far. */
  private val limits = ArrayList<Int>()
  private val unknownFields = ArrayList<ByteArrayOutputStream?>()

  /** Opens a message, either the outermost one or the length-delimited field just read. */
  fun beginMessage(): Long {
    val oldLimit = if (limits.isEmpty() && pendingKey == -1) {
      NO_LIMIT
    } else {
      expect(FieldEncoding.LENGTH_DELIMITED)
      input.pushLimit(input.readRawVarint32())
    }
    pendingKey = -1
    limits += oldLimit
    unknownFields += null
    return (limits.size - 1).toLong()
  }

  /** The tag of the next field of the open message, or -1 at its end. */
  fun nextTag(): Int {
    if (input.isAtEnd) return -1
    val key = input.readTag()
    if (key ushr 3 == 0) throw ProtocolException("Invalid tag in key $key")
    FieldEncoding.of(key and 7)
    pendingKey = key
    return key ushr 3
  }

  /** Keeps the pending field, tag [tag], as it was read, among the open message's unknown fields. */
  fun readUnknownField(tag: Int) {
    check(pendingKey ushr 3 == tag) { "Tag $tag is not the pending field" }
    val output = CodedOutputStream.newInstance(unknownBuffer())
    input.skipField(pendingKey, output)
    output.flush()
    pendingKey = -1
  }

  /** Adds a field the caller has read but could not keep, such as an unknown enum number. */
  fun addUnknownField(tag: Int, fieldEncoding: FieldEncoding, value: Any?) {
    writeUnknownField(unknownBuffer(), tag, fieldEncoding, value)
  }

  /** Closes the message that [token] opened and returns the fields kept by [readUnknownField]. */
  fun endMessageAndGetUnknownFields(token: Long): ByteString {
    check(token.toInt() == limits.size - 1 && input.isAtEnd) { "Unexpected end of message" }
    val oldLimit = limits.removeAt(limits.size - 1)
    if (oldLimit != NO_LIMIT) input.popLimit(oldLimit)
    val unknown = unknownFields.removeAt(unknownFields.size - 1)
    pendingKey = -1
    return unknown?.let { ByteString(it.toByteArray()) } ?: ByteString.EMPTY
  }

  /** Reads a whole message, calling [tagHandler] for each field, and returns its unknown fields. */
  inline fun forEachTag(tagHandler: (Int) -> Unit): ByteString {
    val token = beginMessage()
    while (true) {
      val tag = nextTag()
      if (tag == -1) break
      tagHandler(tag)
    }
    return endMessageAndGetUnknownFields(token)
  }

  internal fun readVarint32(): Int = read(FieldEncoding.VARINT) { input.readRawVarint32() }

  internal fun readVarint64(): Long = read(FieldEncoding.VARINT) { input.readRawVarint64() }

  internal fun readFixed32(): Int = read(FieldEncoding.FIXED32) { input.readRawLittleEndian32() }

  internal fun readFixed64(): Long = read(FieldEncoding.FIXED64) { input.readRawLittleEndian64() }

  internal fun readBytes(): ByteString =
    read(FieldEncoding.LENGTH_DELIMITED) { ByteString(input.readByteArray()) }

  internal fun readString(): String = read(FieldEncoding.LENGTH_DELIMITED) { input.readString() }

  private inline fun <T> read(encoding: FieldEncoding, block: () -> T): T {
    expect(encoding)
    return block().also { pendingKey = -1 }
  }

  private fun expect(encoding: FieldEncoding) {
    if (pendingKey != -1 && pendingKey and 7 != encoding.value) {
      throw ProtocolException("Expected $encoding but was ${FieldEncoding.of(pendingKey and 7)}")
    }
  }

  private fun unknownBuffer(): ByteArrayOutputStream {
    val last = unknownFields.size - 1
    return unknownFields[last] ?: ByteArrayOutputStream().also { unknownFields[last] = it }
  }

  internal companion object {
    private const val NO_LIMIT = -1

    fun of(bytes: ByteArray): ProtoReader = ProtoReader(CodedInputStream.newInstance(bytes))

    /** Writes one field with [tag] and [value] to [stream]. */
    fun writeUnknownField(
      stream: java.io.OutputStream,
      tag: Int,
      fieldEncoding: FieldEncoding,
      value: Any?,
    ) {
      val writer = ProtoWriter(stream)
      val adapter = when (fieldEncoding) {
        FieldEncoding.VARINT -> ProtoAdapter.INT64
        FieldEncoding.FIXED32 -> ProtoAdapter.FIXED32
        FieldEncoding.FIXED64 -> ProtoAdapter.FIXED64
        FieldEncoding.LENGTH_DELIMITED -> ProtoAdapter.BYTES
      }
      @Suppress("UNCHECKED_CAST")
      (adapter as ProtoAdapter<Any>).encodeWithTag(writer, tag, value)
      writer.flush()
    }
  }
}

// Stand-in for Wire's ProtoAdapter (Wire is not used here): encodes, decodes and redacts one type
// in protobuf wire format. Generated messages extend it; the scalar adapters live in its companion.
package com.squareup.wire

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.reflect.KClass
import okio.ByteString

/**
 * Encodes and decodes values of type [E]. [encodedSize], [encode] and [decode] work on a value
 * without its tag; the `WithTag` forms add the field key, and a length prefix for
 * [FieldEncoding.LENGTH_DELIMITED] values.
 */
abstract class ProtoAdapter<E>(
  @JvmField val fieldEncoding: FieldEncoding,
  @JvmField val type: KClass<*>?,
  @JvmField val typeUrl: String?,
  @JvmField val syntax: Syntax,
  @JvmField val identity: E? = null,
  @JvmField val sourceFile: String? = null,
) {
  constructor(
    fieldEncoding: FieldEncoding,
    type: Class<*>,
    typeUrl: String?,
    syntax: Syntax,
    identity: E?,
    sourceFile: String?,
  ) : this(fieldEncoding, type.kotlin, typeUrl, syntax, identity, sourceFile)

  /** The number of bytes [encode] writes for [value], without tag or length prefix. */
  abstract fun encodedSize(value: E): Int

  /** The number of bytes [encodeWithTag] writes; 0 for null. */
  open fun encodedSizeWithTag(tag: Int, value: E?): Int {
    if (value == null) return 0
    var size = encodedSize(value)
    if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) size += varint32Size(size)
    return size + varint32Size(tag shl 3)
  }

  @Throws(IOException::class)
  abstract fun encode(writer: ProtoWriter, value: E)

  /** Writes [value] back to front. By default it is encoded front to back and then prepended. */
  @Throws(IOException::class)
  open fun encode(writer: ReverseProtoWriter, value: E) {
    val bytes = ByteArrayOutputStream()
    val forward = ProtoWriter(bytes)
    encode(forward, value)
    forward.flush()
    writer.writeBytes(ByteString(bytes.toByteArray()))
  }

  /** Writes [value] as field [tag]; writes nothing for null. */
  @Throws(IOException::class)
  open fun encodeWithTag(writer: ProtoWriter, tag: Int, value: E?) {
    if (value == null) return
    writer.writeTag(tag, fieldEncoding)
    if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) writer.writeVarint32(encodedSize(value))
    encode(writer, value)
  }

  @Throws(IOException::class)
  open fun encodeWithTag(writer: ReverseProtoWriter, tag: Int, value: E?) {
    if (value == null) return
    if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
      val before = writer.byteCount
      encode(writer, value)
      writer.writeVarint32(writer.byteCount - before)
    } else {
      encode(writer, value)
    }
    writer.writeTag(tag, fieldEncoding)
  }

  /** The wire form of [value]. */
  fun encode(value: E): ByteArray {
    val writer = ReverseProtoWriter()
    encode(writer, value)
    return writer.toByteArray()
  }

  fun encodeByteString(value: E): ByteString = ByteString(encode(value))

  /** Writes the wire form of [value] to [stream], front to back. */
  @Throws(IOException::class)
  fun encode(stream: OutputStream, value: E) {
    val writer = ProtoWriter(stream)
    encode(writer, value)
    writer.flush()
  }

  @Throws(IOException::class)
  abstract fun decode(reader: ProtoReader): E

  @Throws(IOException::class)
  fun decode(bytes: ByteArray): E = decode(ProtoReader.of(bytes))

  @Throws(IOException::class)
  fun decode(bytes: ByteString): E = decode(ProtoReader.of(bytes.data))

  /** A copy of [value] with its redacted fields and its unknown fields removed. */
  abstract fun redact(value: E): E

  /** An adapter for a repeated field of this type: each element is written as its own field. */
  fun asRepeated(): ProtoAdapter<List<E>> = RepeatedProtoAdapter(this)

  /** Thrown when an enum number has no constant; [value] is that number. */
  class EnumConstantNotFoundException(
    @JvmField val value: Int,
    type: KClass<*>?,
  ) : IllegalArgumentException("Unknown enum tag $value for ${type?.java?.name}")

  private class RepeatedProtoAdapter<E>(
    private val element: ProtoAdapter<E>,
  ) : ProtoAdapter<List<E>>(element.fieldEncoding, List::class, null, element.syntax, listOf()) {
    override fun encodedSize(value: List<E>): Int =
      throw UnsupportedOperationException("Repeated values are only written with a tag")

    override fun encodedSizeWithTag(tag: Int, value: List<E>?): Int =
      value?.sumOf { element.encodedSizeWithTag(tag, it) } ?: 0

    override fun encode(writer: ProtoWriter, value: List<E>): Unit =
      throw UnsupportedOperationException("Repeated values are only written with a tag")

    override fun encode(writer: ReverseProtoWriter, value: List<E>): Unit =
      throw UnsupportedOperationException("Repeated values are only written with a tag")

    override fun encodeWithTag(writer: ProtoWriter, tag: Int, value: List<E>?) {
      value?.forEach { element.encodeWithTag(writer, tag, it) }
    }

    override fun encodeWithTag(writer: ReverseProtoWriter, tag: Int, value: List<E>?) {
      value?.asReversed()?.forEach { element.encodeWithTag(writer, tag, it) }
    }

    override fun decode(reader: ProtoReader): List<E> = listOf(element.decode(reader))

    override fun redact(value: List<E>): List<E> = value.map(element::redact)
  }

  /** A scalar adapter: [size], [write], [reverseWrite] and [read] work on the value alone. */
  private class Scalar<E : Any>(
    fieldEncoding: FieldEncoding,
    type: KClass<E>,
    identity: E,
    private val size: (E) -> Int,
    private val write: ProtoWriter.(E) -> Unit,
    private val reverseWrite: ReverseProtoWriter.(E) -> Unit,
    private val read: ProtoReader.() -> E,
  ) : ProtoAdapter<E>(fieldEncoding, type, null, Syntax.PROTO_2, identity) {
    override fun encodedSize(value: E): Int = size(value)

    override fun encode(writer: ProtoWriter, value: E) = writer.write(value)

    override fun encode(writer: ReverseProtoWriter, value: E) = writer.reverseWrite(value)

    override fun decode(reader: ProtoReader): E = reader.read()

    override fun redact(value: E): E = throw UnsupportedOperationException()
  }

  companion object {
    @JvmField
    val BOOL: ProtoAdapter<Boolean> = Scalar(
      FieldEncoding.VARINT, Boolean::class, false, { 1 },
      { writeVarint32(if (it) 1 else 0) }, { writeVarint32(if (it) 1 else 0) },
      {
        when (val value = readVarint32()) {
          0 -> false
          1 -> true
          else -> throw IOException("Invalid boolean value 0x%02x".format(value))
        }
      },
    )

    @JvmField
    val INT32: ProtoAdapter<Int> = Scalar(
      FieldEncoding.VARINT, Int::class, 0, { int32Size(it) },
      { writeVarint64(it.toLong()) }, { writeVarint64(it.toLong()) }, { readVarint32() },
    )

    @JvmField
    val INT64: ProtoAdapter<Long> = Scalar(
      FieldEncoding.VARINT, Long::class, 0L, { varint64Size(it) },
      { writeVarint64(it) }, { writeVarint64(it) }, { readVarint64() },
    )

    internal val FIXED32: ProtoAdapter<Int> = Scalar(
      FieldEncoding.FIXED32, Int::class, 0, { 4 },
      { writeFixed32(it) }, { writeFixed32(it) }, { readFixed32() },
    )

    internal val FIXED64: ProtoAdapter<Long> = Scalar(
      FieldEncoding.FIXED64, Long::class, 0L, { 8 },
      { writeFixed64(it) }, { writeFixed64(it) }, { readFixed64() },
    )

    @JvmField
    val DOUBLE: ProtoAdapter<Double> = Scalar(
      FieldEncoding.FIXED64, Double::class, 0.0, { 8 },
      { writeFixed64(it.toRawBits()) }, { writeFixed64(it.toRawBits()) },
      { Double.fromBits(readFixed64()) },
    )

    @JvmField
    val STRING: ProtoAdapter<String> = Scalar(
      FieldEncoding.LENGTH_DELIMITED, String::class, "", { it.toByteArray().size },
      { writeBytes(ByteString(it.toByteArray())) }, { writeBytes(ByteString(it.toByteArray())) },
      { readString() },
    )

    @JvmField
    val BYTES: ProtoAdapter<ByteString> = Scalar(
      FieldEncoding.LENGTH_DELIMITED, ByteString::class, ByteString.EMPTY, { it.size },
      { writeBytes(it) }, { writeBytes(it) }, { readBytes() },
    )

    /** The `ADAPTER` of a generated message or enum class. */
    @JvmStatic
    fun <M> get(type: Class<M>): ProtoAdapter<M> {
      @Suppress("UNCHECKED_CAST")
      return type.getField("ADAPTER").get(null) as ProtoAdapter<M>
    }

    internal fun varint32Size(value: Int): Int = varint64Size(value.toLong() and 0xffffffffL)

    internal fun int32Size(value: Int): Int = varint64Size(value.toLong())

    internal fun varint64Size(value: Long): Int {
      var size = 1
      var rest = value ushr 7
      while (rest != 0L) {
        size++
        rest = rest ushr 7
      }
      return size
    }
  }
}

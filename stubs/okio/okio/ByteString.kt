// Stand-in for Okio's ByteString (okio is not used here): an immutable run of bytes, with only the
// members this project calls.
package okio

/**
 * An immutable sequence of bytes. Two byte strings are equal when they hold the same bytes.
 */
class ByteString internal constructor(
  @JvmField internal val data: ByteArray,
) {
  /** The number of bytes. Java callers read it as `size()`. */
  @get:JvmName("size")
  val size: Int
    get() = data.size

  /** A copy of the bytes. */
  fun toByteArray(): ByteArray = data.copyOf()

  override fun equals(other: Any?): Boolean =
    other === this || (other is ByteString && data.contentEquals(other.data))

  override fun hashCode(): Int = data.contentHashCode()

  override fun toString(): String =
    if (data.isEmpty()) "[size=0]" else "[hex=${data.joinToString("") { "%02x".format(it) }}]"

  companion object {
    /** The byte string with no bytes. */
    @JvmField
    val EMPTY: ByteString = ByteString(ByteArray(0))

    /** A byte string holding a copy of [byteCount] bytes of this array from [offset]. */
    @JvmStatic
    @JvmName("of")
    fun ByteArray.toByteString(offset: Int = 0, byteCount: Int = size - offset): ByteString =
      ByteString(copyOfRange(offset, offset + byteCount))
  }
}

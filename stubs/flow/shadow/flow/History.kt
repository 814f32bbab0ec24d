// Stand-in for the relocated Flow library's History (Flow is a library of the app's maker, not used
// here): an immutable back stack of navigation keys.
package shadow.flow

/** A back stack of keys, bottom first; the [top] one is the current screen. */
class History private constructor(private val keys: List<Any>) : Iterable<Any> {
  fun size(): Int = keys.size

  /** The current key. */
  @Suppress("UNCHECKED_CAST")
  fun <T> top(): T = keys.last() as T

  /** A builder that starts from this history. */
  fun buildUpon(): Builder = Builder(keys.toMutableList())

  /** The keys, bottom first. */
  override fun iterator(): Iterator<Any> = keys.iterator()

  override fun equals(other: Any?): Boolean = other is History && other.keys == keys

  override fun hashCode(): Int = keys.hashCode()

  override fun toString(): String = "History$keys"

  class Builder internal constructor(private val keys: MutableList<Any>) {
    fun push(key: Any): Builder = apply { keys += key }

    fun pop(): Builder = apply { keys.removeAt(keys.lastIndex) }

    fun build(): History = History(keys.toList())
  }

  companion object {
    @JvmStatic fun emptyBuilder(): Builder = Builder(mutableListOf())

    @JvmStatic fun single(key: Any): History = emptyBuilder().push(key).build()
  }
}

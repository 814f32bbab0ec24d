// Stand-in for Wire's internal helpers (Wire is not used here): the static helpers generated Java
// code calls as `Internal.x(...)`, and the top-level functions generated Kotlin code imports.
package com.squareup.wire.internal

import com.squareup.wire.ProtoAdapter
import java.util.Collections

/**
 * Helpers for generated messages, callable as `Internal.x(...)` from Java and Kotlin alike.
 */
object Internal {
  @JvmStatic
  fun equals(a: Any?, b: Any?): Boolean = a == b

  /** [value] with the characters that separate fields in a message's toString escaped. */
  @JvmStatic
  fun sanitize(value: String): String = buildString {
    for (c in value) {
      if (c in ",[]{}\\") append('\\')
      append(c)
    }
  }

  @JvmStatic
  fun <T> newMutableList(): MutableList<T> = ArrayList()

  /** A mutable copy that a builder can add to. */
  @JvmStatic
  fun <T> copyOf(list: List<T>): MutableList<T> = ArrayList(list)

  @JvmStatic
  fun <T> immutableCopyOf(name: String, list: List<T>?): List<T> = immutableCopyOfList(name, list)

  @JvmStatic
  fun checkElementsNotNull(list: List<*>?) = checkElementsNotNullIn(list)

  /** Replaces each element of [list] with its redacted form. */
  @JvmStatic
  fun <T> redactElements(list: MutableList<T>, adapter: ProtoAdapter<T>) {
    for (i in list.indices) list[i] = adapter.redact(list[i])
  }

  /** How many of [values] are not null, for oneof checks. */
  @JvmStatic
  fun countNonNull(vararg values: Any?): Int = values.count { it != null }

  /**
   * The error for required fields that are not set. [alternatingValueAndName] holds pairs of a
   * field's value and its name; the names of null values are listed.
   */
  @JvmStatic
  fun missingRequiredFields(vararg alternatingValueAndName: Any?): IllegalStateException {
    val missing = alternatingValueAndName.toList().chunked(2)
      .filter { it[0] == null }
      .joinToString("") { "\n  ${it[1]}" }
    return IllegalStateException("Required field${if ('\n' in missing.drop(1)) "s" else ""} not set:$missing")
  }
}

/** An unmodifiable copy of [list]; throws if it is null or holds null. */
fun <T> immutableCopyOf(name: String, list: List<T>?): List<T> = immutableCopyOfList(name, list)

fun checkElementsNotNull(list: List<*>?) = checkElementsNotNullIn(list)

/** A list of the redacted forms of these elements. */
fun <T> List<T>.redactElements(adapter: ProtoAdapter<T>): List<T> = map(adapter::redact)

private fun <T> immutableCopyOfList(name: String, list: List<T>?): List<T> {
  if (list == null) throw NullPointerException("$name == null")
  if (list.isEmpty()) return emptyList()
  if (list.any { it == null }) throw IllegalArgumentException("$name.contains(null)")
  return Collections.unmodifiableList(ArrayList(list))
}

private fun checkElementsNotNullIn(list: List<*>?) {
  if (list == null) throw NullPointerException("list == null")
  for (i in list.indices) {
    if (list[i] == null) throw NullPointerException("Element at index $i is null")
  }
}

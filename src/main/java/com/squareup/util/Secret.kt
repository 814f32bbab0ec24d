package com.squareup.util

/**
 * A value kept out of logs and string forms: [toString] never shows it. Only a [SecretReader]
 * reads it, through [SecretReader.exposed].
 */
class Secret<out T> internal constructor(internal val value: T) {
  override fun equals(other: Any?): Boolean = other is Secret<*> && other.value == value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "Secret(██)"
}

/** Marks a class that may read the value of a [Secret]. */
interface SecretReader {
  fun <T> Secret<T>.exposed(): T = value
}

/** Wraps this value in a [Secret]. */
fun <T> T.redacted(): Secret<T> = Secret(this)

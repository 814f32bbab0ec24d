// Stand-in for the Workflow UI library's ViewEnvironment: values handed down the view tree.
package com.squareup.workflow1.ui

/**
 * Values that renderings pass down to the views and composables that show them, keyed by
 * [ViewEnvironmentKey]. A key with no value gives its [ViewEnvironmentKey.default].
 */
public class ViewEnvironment private constructor(
  private val map: Map<ViewEnvironmentKey<*>, Any?>,
) {
  public operator fun <T> get(key: ViewEnvironmentKey<T>): T {
    @Suppress("UNCHECKED_CAST")
    return if (key in map) map[key] as T else key.default
  }

  /** This environment with [pair]'s value under its key. */
  public operator fun <T> plus(pair: Pair<ViewEnvironmentKey<T>, T>): ViewEnvironment =
    ViewEnvironment(map + pair)

  /** This environment with every value of [other]; [other] wins where both have a key. */
  public operator fun plus(other: ViewEnvironment): ViewEnvironment =
    if (other.map.isEmpty()) this else ViewEnvironment(map + other.map)

  override fun equals(other: Any?): Boolean = other is ViewEnvironment && other.map == map

  override fun hashCode(): Int = map.hashCode()

  public companion object {
    public val EMPTY: ViewEnvironment = ViewEnvironment(emptyMap())
  }
}

/** A key of [ViewEnvironment]; keys are told apart by identity, so each is an object. */
public abstract class ViewEnvironmentKey<T> {
  /** The value of this key in an environment that has none. */
  public abstract val default: T
}

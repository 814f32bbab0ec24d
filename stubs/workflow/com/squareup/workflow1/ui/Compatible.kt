// Stand-in for the Workflow UI library's Compatible: which renderings one view can go on showing.
package com.squareup.workflow1.ui

/**
 * A rendering whose [compatibilityKey] decides whether the view showing an earlier rendering may
 * show it too. Renderings that are not [Compatible] are compatible when their classes are the same.
 */
public interface Compatible {
  public val compatibilityKey: String

  public companion object {
    /** The key of [value]: its [compatibilityKey] or class name, with [name] added if given. */
    public fun keyFor(value: Any, name: String = ""): String {
      val base = (value as? Compatible)?.compatibilityKey ?: value::class.java.name
      return if (name.isEmpty()) base else "$base+$name"
    }
  }
}

// Stand-in for the Workflow UI library's ViewRegistry: the factories an environment offers.
package com.squareup.workflow1.ui

import kotlin.reflect.KClass

/**
 * The view and composable factories that renderings are shown with, found by rendering type. An
 * environment holds one under [ViewRegistry] (the companion is its key).
 */
public interface ViewRegistry {
  /** A factory for renderings of [type]. */
  public interface Entry<in RenderingT : Any> {
    public val type: KClass<in RenderingT>
  }

  public val entries: List<Entry<*>>

  public companion object : ViewEnvironmentKey<ViewRegistry>() {
    override val default: ViewRegistry = ViewRegistry()
  }
}

/** A registry of [entries]; the first one matching a rendering is used. */
public fun ViewRegistry(vararg entries: ViewRegistry.Entry<*>): ViewRegistry = object : ViewRegistry {
  override val entries: List<ViewRegistry.Entry<*>> = entries.toList()
}

/** The first entry of kind [F] for [rendering]'s type, if any. */
internal inline fun <reified F : ViewRegistry.Entry<*>> ViewRegistry.entryFor(rendering: Any): F? =
  entries.firstOrNull { it is F && it.type.isInstance(rendering) } as F?

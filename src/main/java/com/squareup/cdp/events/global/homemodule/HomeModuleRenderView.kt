/*
 * A rendered-view event for a home module, holding no fields; name and metadata come from the
 * companion.
 */
package com.squareup.cdp.events.global.homemodule

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A home module view is rendered.
 */
class HomeModuleRenderView : Event {
  override val name: String
    get() = NAME

  override fun equals(other: Any?) = other is HomeModuleRenderView

  override fun hashCode() = javaClass.hashCode()

  /**
   * The companion implements EventMetadata, so the type's metadata is reachable without an
   * instance.
   */
  companion object : EventMetadata {
    const val NAME = "home_module_render_view"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

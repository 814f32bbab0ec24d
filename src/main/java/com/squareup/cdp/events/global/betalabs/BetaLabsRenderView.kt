/*
 * A field-less analytics event; its companion holds the name and serves as the type's metadata.
 */
package com.squareup.cdp.events.global.betalabs

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * The Beta Labs view is rendered.
 */
class BetaLabsRenderView : Event {
  override val name: String
    get() = NAME

  /**
   * Equality is by type alone, as the event holds no data.
   */
  override fun equals(other: Any?) = other is BetaLabsRenderView

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "beta_labs_render_view"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

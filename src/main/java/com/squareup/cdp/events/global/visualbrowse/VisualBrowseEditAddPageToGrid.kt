/*
 * Defines the event sent when a page is added to the grid, with one optional value that defaults
 * to null.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Fires when a page is added to the grid
 *
 */
data class VisualBrowseEditAddPageToGrid @JvmOverloads constructor(
  val event_value: eventValue? = null,
) : Event {

  /**
   * Reads the companion constant, so every instance reports the same name.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME: String = "visual_browse_edit_add_page_to_grid"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

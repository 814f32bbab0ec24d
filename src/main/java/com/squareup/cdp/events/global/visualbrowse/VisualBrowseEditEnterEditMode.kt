/*
 * Defines the event sent on entering edit mode; its companion supplies the shared name and the
 * single destination list.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Fires when edit mode is entered
 *
 */
data class VisualBrowseEditEnterEditMode @JvmOverloads constructor(
  val event_value: eventValue? = null,
) : Event {

  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME: String = "visual_browse_edit_enter_edit_mode"

    /**
     * Lists one destination, shared by all instances through the companion.
     */
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

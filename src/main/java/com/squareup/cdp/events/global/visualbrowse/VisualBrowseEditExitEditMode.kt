/*
 * Defines the event sent on exiting edit mode, carrying one optional value; the constructor
 * overloads let Java callers omit it.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Fires when edit mode is exited
 *
 */
data class VisualBrowseEditExitEditMode @JvmOverloads constructor(
  val event_value: eventValue? = null,
) : Event {

  /**
   * Returns the companion constant rather than storing a per-instance name.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME: String = "visual_browse_edit_exit_edit_mode"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Fires when confirming whether a page has been reordered
 *
 */
data class VisualBrowseEditConfirmReorderPage @JvmOverloads constructor(
  /**
   * Was the page reordered?
   */
  val reordered: Boolean? = null,
) : Event {

  /**
   * Fixed per class: reordered and unreordered pages share this name, and the answer travels in
   * reordered, which may also stay null.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME: String = "visual_browse_edit_confirm_reorder_page"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Fires when an item is deleted from the grid
 *
 */
data class VisualBrowseEditDeleteItemFromGrid @JvmOverloads constructor(
  /**
   * The type of tile
   */
  val tile_type: tileType? = null,
  /**
   * The edit mode
   */
  val edit_mode: editMode? = null,
) : Event {

  /**
   * The name never varies with tile_type or edit_mode; those null-defaulted fields carry the
   * detail instead.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME: String = "visual_browse_edit_delete_item_from_grid"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

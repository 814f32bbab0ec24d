package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Fires when an item is added to the grid
 *
 */
data class VisualBrowseEditAddItemToGrid @JvmOverloads constructor(
  /**
   * The type of page where this action was performed
   */
  val page_type: pageType? = null,
  /**
   * The type of tile
   */
  val tile_type: tileType? = null,
  /**
   * The sub-type of tile
   */
  val sub_tile_type: subTileType? = null,
) : Event {

  /**
   * All instances report this one fixed name from the companion constant, whatever page_type,
   * tile_type or sub_tile_type hold.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    /**
     * Snake_case form of the class name; every instance returns it from name, with or without
     * event_value.
     */
    const val NAME: String = "visual_browse_edit_add_item_to_grid"

    /**
     * Snowflake is the only listed destination.
     */
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

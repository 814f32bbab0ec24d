package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Fires when the title of a tile is changed
 *
 */
data class VisualBrowseEditChangeTileTitle @JvmOverloads constructor(
  /**
   * The type of tile
   */
  val tile_type: tileType? = null,
) : Event {

  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME: String = "visual_browse_edit_change_tile_title"

    /**
     * Snowflake is the only destination listed for this event, so tile_type values go nowhere
     * else.
     */
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

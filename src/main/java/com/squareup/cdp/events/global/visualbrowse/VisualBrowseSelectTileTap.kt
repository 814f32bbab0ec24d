package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Tap on a tile in visual browse.
 * @property tile_type: tile type on which a tap gesture is detected.
 * @property source_type:  source of the tap that changes the visual browse selection.
 * @property sub_tile_type:  tapped sub tile type lower on the hierarchy.
 */
data class VisualBrowseSelectTileTap @JvmOverloads constructor(
  val tile_type: tileType? = null,
  val source_type: sourceType? = null,
  val sub_tile_type: subTileType? = null,
) : Event {
  override val name: String
    get() = NAME

  /**
   * Metadata sits on the companion, readable without an instance.
   */
  companion object : EventMetadata {
    /**
     * Snake_case, unlike the spaced setup event names; every instance reports this as its name.
     */
    const val NAME = "visual_browse_select_tile_tap"

    override val destinations: List<EventDestination> =
      listOf(EventDestination.SNOWFLAKE)
  }
}

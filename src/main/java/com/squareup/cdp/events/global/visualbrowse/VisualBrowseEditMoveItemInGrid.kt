package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User moved a tile in the grid during edit mode in Visual Browse page.
 */
public data class VisualBrowseEditMoveItemInGrid @JvmOverloads constructor(
  /**
   * The specific component within the tile.
   */
  public val component_type: componentType? = null,
  /**
   * The tile locator: <page>: <item or category> <primary name>/<secondary name> e.g., "Item Library: Item Service/Beverages"
   */
  public val tile_type: tileType? = null,
  /**
   * Edit mode type
   */
  public val edit_mode: editMode? = null,
) : Event {
  /**
   * Reads the companion's NAME, so the instance name and EventMetadata name always match.
   */
  override val name: String = NAME

  /**
   * The companion carries the metadata, so NAME and destinations are reachable without an
   * instance.
   */
  public companion object : EventMetadata {
    public const val NAME: String = "visual_browse_edit_move_item_in_grid"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User enabled colors in the grid during edit mode in Visual Browse page.
 */
public data class VisualBrowseEditPickTileColor @JvmOverloads constructor(
  /**
   * The name of the page.
   */
  public val page_type: pageType? = null,
  /**
   * The tile in Visual Browse: <page>: <Item or Category> <primary name>/<secondary name> e.g., "Item Library: Item Service/Beverages"
   */
  public val tile_type: tileType? = null,
  /**
   * The name of the color selected.
   */
  public val color_selected: String? = null,
) : Event {
  /**
   * Data class equality compares page_type, tile_type and color_selected, with nulls counted as
   * values.
   */
  override val name: String = NAME

  public companion object : EventMetadata {
    public const val NAME: String = "visual_browse_edit_pick_tile_color"
    /**
     * Sent only to SNOWFLAKE; every field defaults to null, so the event can be built with no
     * arguments.
     */
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

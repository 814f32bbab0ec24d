package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User removed a dynamic page during edit mode in Visual Browse page.
 */
public data class VisualBrowseEditRemovePage @JvmOverloads constructor(
  /**
   * The name of the page.
   */
  public val page_type: pageType? = null,
) : Event {
  /**
   * Equality and hashCode come from page_type alone, so two removals of the same page compare
   * equal.
   */
  override val name: String = NAME

  public companion object : EventMetadata {
    public const val NAME: String = "visual_browse_edit_remove_page"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User taps on page to navigate in Visual Browse page.
 */
public data class VisualBrowseNavigationPageTap @JvmOverloads constructor(
  /**
   * The top-level page type. Visual Browse is subdivided into the following pages. Restaurant Library, Item Library and Order Hub.
   */
  public val page_type: pageType? = null,
  /**
   * The name of the sub-page (e.g., "Item Service", "Rush", etc.)
   */
  public val sub_page_type: subPageType? = null,
  /**
   * Whether it is a nested page or not
   */
  public val is_nested: Boolean? = null,
) : Event {
  /**
   * Taken from NAME so it cannot drift from the companion constant.
   */
  override val name: String = NAME

  public companion object : EventMetadata {
    /**
     * Snake_case here, unlike the space-separated names of the field-less events in this package.
     */
    public const val NAME: String = "visual_browse_navigation_page_tap"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

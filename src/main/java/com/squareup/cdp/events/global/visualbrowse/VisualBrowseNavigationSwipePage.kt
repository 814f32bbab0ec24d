/*
 * An event for page swipes that carries no fields, so its identity is its type alone.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User swipes on page to navigate in Visual Browse page.
 */
public class VisualBrowseNavigationSwipePage public constructor() : Event {
  override val name: String = NAME

  override fun equals(other: Any?) = other is VisualBrowseNavigationSwipePage

  /**
   * The class-based hash keeps equal instances in one hash bucket, matching the type-only equals
   * above.
   */
  override fun hashCode() = javaClass.hashCode()

  public companion object : EventMetadata {
    public const val NAME: String = "VisualBrowse Navigation SwipePage"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

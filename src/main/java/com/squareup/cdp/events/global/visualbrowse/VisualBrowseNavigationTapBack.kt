/*
 * An event for tapping back that carries no fields; instances are interchangeable and share one
 * name and destination list.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User taps back in Visual Browse page.
 */
public class VisualBrowseNavigationTapBack public constructor() : Event {
  /**
   * The name is set from the companion constant, so it never differs between instances.
   */
  override val name: String = NAME

  override fun equals(other: Any?) = other is VisualBrowseNavigationTapBack

  override fun hashCode() = javaClass.hashCode()

  public companion object : EventMetadata {
    public const val NAME: String = "VisualBrowse Navigation TapBack"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

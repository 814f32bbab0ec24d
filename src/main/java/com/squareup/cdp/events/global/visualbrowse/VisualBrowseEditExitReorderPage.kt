/*
 * A field-less event for leaving the reorder page, with its name and destinations kept on the
 * companion.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User tapped Exit.
 */
public class VisualBrowseEditExitReorderPage public constructor() : Event {
  override val name: String = NAME

  /**
   * Every instance equals every other, since the event carries no data; hashCode matches by using
   * the class.
   */
  override fun equals(other: Any?) = other is VisualBrowseEditExitReorderPage

  override fun hashCode() = javaClass.hashCode()

  public companion object : EventMetadata {
    public const val NAME: String = "VisualBrowse Edit ExitReorderPage"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

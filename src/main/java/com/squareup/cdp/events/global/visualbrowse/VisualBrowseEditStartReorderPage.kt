/*
 * A data-free event for starting page reorder; every instance reports the companion's fixed name
 * and destination.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User tapped reorder.
 */
public class VisualBrowseEditStartReorderPage public constructor() : Event {
  override val name: String = NAME

  override fun equals(other: Any?) = other is VisualBrowseEditStartReorderPage

  override fun hashCode() = javaClass.hashCode()

  public companion object : EventMetadata {
    public const val NAME: String = "VisualBrowse Edit StartReorderPage"
    // Because the companion implements EventMetadata, the destination list is read from the class,
    // not from each instance.
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

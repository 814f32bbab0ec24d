/*
 * Stateless visual browse setup event; every instance reports the same name and targets only
 * SNOWFLAKE.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Setup Up now on visual browse during setup
 */
class VisualBrowseSetupSetUpNow : Event {
  override val name = NAME

  override fun equals(other: Any?) =
    other is VisualBrowseSetupSetUpNow

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    // The name property returns this string, so changing it changes the event name that every
    // instance reports.
    const val NAME = "VisualBrowse Setup SetUpNow"

    override val destinations: List<EventDestination> =
      listOf(EventDestination.SNOWFLAKE)
  }
}

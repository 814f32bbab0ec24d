/*
 * Stateless event for skipping visual browse setup, named by its companion constant and sent only
 * to SNOWFLAKE.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Setup skip the setup process on visual browse
 */
class VisualBrowseSetupSkipSetUp : Event {
  override val name = NAME

  override fun equals(other: Any?) =
    other is VisualBrowseSetupSkipSetUp

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "VisualBrowse Setup SkipSetUp"

    // Because this list lives on the companion, every instance shares it rather than building one
    // per event.
    override val destinations: List<EventDestination> =
      listOf(EventDestination.SNOWFLAKE)
  }
}

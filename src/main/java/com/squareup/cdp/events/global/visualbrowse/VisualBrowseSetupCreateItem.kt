/*
 * Stateless visual browse setup event whose name is the companion's NAME and whose only
 * destination is SNOWFLAKE.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Setup Create Item on visual browse during setup
 */
class VisualBrowseSetupCreateItem : Event {
  override val name = NAME

  /**
   * With no fields to compare, every instance equals every other, so equality reduces to a type
   * check.
   */
  override fun equals(other: Any?) =
    other is VisualBrowseSetupCreateItem

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "VisualBrowse Setup CreateItem"

    override val destinations: List<EventDestination> =
      listOf(EventDestination.SNOWFLAKE)
  }
}

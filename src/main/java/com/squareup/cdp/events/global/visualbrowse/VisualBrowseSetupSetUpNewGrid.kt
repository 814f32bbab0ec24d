/*
 * Fieldless event whose name is the companion's constant and whose only destination is SNOWFLAKE.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Setup new Grid on visual browse during setup
 */
class VisualBrowseSetupSetUpNewGrid : Event {
  override val name = NAME

  /**
   * Equality is a plain type check because there is no state to compare, and hashCode agrees by
   * hashing the class.
   */
  override fun equals(other: Any?) =
    other is VisualBrowseSetupSetUpNewGrid

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "VisualBrowse Setup SetUpNewGrid"

    override val destinations: List<EventDestination> =
      listOf(EventDestination.SNOWFLAKE)
  }
}

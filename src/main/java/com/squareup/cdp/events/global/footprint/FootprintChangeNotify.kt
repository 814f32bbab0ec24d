/*
 * A footprint-change event without fields; its companion provides the constant name and the
 * destinations list.
 */
package com.squareup.cdp.events.global.footprint

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A change to the footprint is notified.
 */
class FootprintChangeNotify : Event {
  override val name: String
    get() = NAME

  /**
   * Type check only, so every instance equals every other.
   */
  override fun equals(other: Any?) = other is FootprintChangeNotify

  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "footprint_change_notify"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

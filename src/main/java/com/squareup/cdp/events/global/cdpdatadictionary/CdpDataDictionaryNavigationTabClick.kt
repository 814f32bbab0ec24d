/*
 * Carries no data beyond its name, so all instances are interchangeable; the companion gives both
 * the name constant and the destination metadata.
 */
package com.squareup.cdp.events.global.cdpdatadictionary

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A tab of the data dictionary's navigation is clicked.
 */
class CdpDataDictionaryNavigationTabClick : Event {
  override val name: String
    get() = NAME

  override fun equals(other: Any?) = other is CdpDataDictionaryNavigationTabClick

  /**
   * One hash per class keeps equal instances hashing alike.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "cdp_data_dictionary_navigation_tab_click"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

/*
 * Stateless event for the import-favorites setup step; every instance carries the same fixed NAME
 * and reports only to SNOWFLAKE.
 */
package com.squareup.cdp.events.global.visualbrowse

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Setup import favorites on visual browse during setup
 */
class VisualBrowseSetupImportFavorites : Event {
  override val name = NAME

  override fun equals(other: Any?) =
    other is VisualBrowseSetupImportFavorites

  /**
   * Hashing the class gives all instances one hash, which agrees with equals treating every
   * instance as equal.
   */
  override fun hashCode() = javaClass.hashCode()

  companion object : EventMetadata {
    const val NAME = "VisualBrowse Setup ImportFavorites"

    override val destinations: List<EventDestination> =
      listOf(EventDestination.SNOWFLAKE)
  }
}

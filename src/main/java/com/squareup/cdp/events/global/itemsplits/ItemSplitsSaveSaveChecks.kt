/*
 * Holds the session id and list of order ids for the item-splits save-checks event.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class ItemSplitsSaveSaveChecks @JvmOverloads constructor(
  val session_id: String? = null,
  val order_ids: List<String>? = null
) : Event {
  companion object : EventMetadata {
    const val NAME = "item_splits_save_save_checks"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }

  override val name: String get() = NAME
}

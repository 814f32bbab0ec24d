/*
 * Models one event pairing a session id with the split ids involved; both default to null, and the
 * companion fixes its name and destination.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class ItemSplitsModifyCombineItems @JvmOverloads constructor(
  val session_id: String? = null,
  val split_ids: List<String>? = null
) : Event {
  override val name: String get() = NAME

  companion object : EventMetadata {
    const val NAME = "item_splits_modify_combine_items"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

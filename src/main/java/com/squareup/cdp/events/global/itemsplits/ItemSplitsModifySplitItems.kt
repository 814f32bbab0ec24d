/*
 * Describes an item-splits event for changing split items, with nullable fields that default to
 * null, a fixed event name and a single SNOWFLAKE destination.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata
import com.squareup.cdp.ObjectFormat

data class ItemSplitsModifySplitItems @JvmOverloads constructor(
  val session_id: String? = null,
  val object_format: ObjectFormat? = null,
  val object_name: ObjectName? = null,
  val create_new_checks: Boolean? = null,
  val split_type: SplitType? = null,
  val split_count: Int? = null,
  val split_ids: List<String>? = null
) : Event {
  companion object : EventMetadata {
    const val NAME = "item_splits_modify_split_items"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }

  /**
   * Returns the companion's NAME, so every instance reports the same name as the class-level
   * metadata.
   */
  override val name: String get() = NAME
}

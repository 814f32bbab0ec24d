/*
 * Models one event holding a session id plus source and target order ids, each nullable; as data
 * class fields they feed equals, hashCode and copy.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

data class ItemSplitsModifyMoveItem @JvmOverloads constructor(
  val session_id: String? = null,
  val from_order_id: String? = null,
  val to_order_id: String? = null
) : Event {
  override val name: String get() = NAME

  companion object : EventMetadata {
    const val NAME = "item_splits_modify_move_item"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

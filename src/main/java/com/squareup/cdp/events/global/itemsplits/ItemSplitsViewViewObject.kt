/*
 * Records the session id and the object's format and name for the item-splits view event.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata
import com.squareup.cdp.ObjectFormat

data class ItemSplitsViewViewObject @JvmOverloads constructor(
  val session_id: String? = null,
  val object_format: ObjectFormat? = null,
  val object_name: ObjectName? = null
) : Event {
  /**
   * Because the companion implements EventMetadata, callers can read the name and destinations
   * from the class without an instance.
   */
  companion object : EventMetadata {
    const val NAME = "item_splits_view_view_object"

    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }

  override val name: String get() = NAME
}

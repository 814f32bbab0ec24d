/*
 * Models one event as a data class of optional fields, with its name and Snowflake destination
 * fixed on the companion object.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata
import com.squareup.cdp.ObjectFormat

data class ItemSplitsCancelCancel @JvmOverloads constructor(
  val session_id: String? = null,
  val object_format: ObjectFormat? = null,
  val object_name: ObjectName? = null
) : Event {
  override val name: String get() = NAME

  companion object : EventMetadata {
    const val NAME = "item_splits_cancel_cancel"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

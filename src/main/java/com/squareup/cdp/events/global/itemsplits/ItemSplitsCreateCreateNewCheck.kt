/*
 * Models one event with a session, creation source, object details and order ids, all nullable;
 * its companion holds the name and Snowflake destination.
 */
package com.squareup.cdp.events.global.itemsplits

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata
import com.squareup.cdp.ObjectFormat

data class ItemSplitsCreateCreateNewCheck @JvmOverloads constructor(
  val session_id: String? = null,
  val created_from: CreatedFrom? = null,
  val object_format: ObjectFormat? = null,
  val object_name: ObjectName? = null,
  val order_ids: List<String>? = null
) : Event {
  /**
   * Reads the constant, so every instance reports the same name.
   */
  override val name: String get() = NAME

  companion object : EventMetadata {
    const val NAME = "item_splits_create_create_new_check"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User has opened Filters modal view on the Purchase Order List.
 *
 * @property object_name The type of object touched during this event
 * @property object_format Indication as to whether app opened in landscape or portrait view
 * @property filtered_attributes Types of Filters that are applied
 */
data class PurchaseOrderViewFilter @JvmOverloads constructor(
  val object_name: ObjectName? = null,
  val object_format: ObjectFormat? = null,
  val filtered_attributes: FilteredAttribute? = null,
) : Event {
  /**
   * The name ignores every field, including filtered_attributes, so each instance reports the same
   * value.
   */
  override val name: String
    get() = NAME

  /**
   * Metadata is on the companion, shared by the whole type, not per instance.
   */
  companion object : EventMetadata {
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)

    const val NAME = "purchase_order_view_filter"
  }
}

package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A user opens a purchase order.
 */
data class PurchaseOrderViewOpen @JvmOverloads constructor(
  val object_name: ObjectName? = null, // What part of the application the interaction happened in.
  val object_format: ObjectFormat? = null, // The format of the object being interacted with.
  val purchase_order_id: String? = null, // The unique identifier assigned to the purchase order.
) : Event {
  /**
   * name is a getter, not a constructor property, so it stays out of equals, hashCode, copy and
   * toString.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME = "purchase_order_view_open"
    override val destinations = listOf(EventDestination.SNOWFLAKE)
  }
}

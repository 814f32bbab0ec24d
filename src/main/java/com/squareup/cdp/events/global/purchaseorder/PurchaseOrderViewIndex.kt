package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A user views the index page of purchase orders.
 */
data class PurchaseOrderViewIndex @JvmOverloads constructor(
  val object_name: ObjectName? = null, // What part of the application the interaction happened in.
  val object_format: ObjectFormat? = null, // The format of the object being interacted with.
) : Event {
  override val name: String
    get() = NAME

  /**
   * The companion is the EventMetadata, so the name and destinations can be read from the class
   * alone, before any event exists.
   */
  companion object : EventMetadata {
    const val NAME = "purchase_order_view_index"
    override val destinations = listOf(EventDestination.SNOWFLAKE)
  }
}

package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A user searches for purchase orders.
 */
data class PurchaseOrderViewSearch @JvmOverloads constructor(
  val object_name: ObjectName? = null, // What part of the application the interaction happened in.
  val object_format: ObjectFormat? = null, // The format of the object being interacted with.
  val search_text: String? = null, // Search query entered by the user.
) : Event {
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME = "purchase_order_view_search"
    /**
     * SNOWFLAKE is the only destination listed; each event class keeps its own list, so adding a
     * destination means changing it here.
     */
    override val destinations = listOf(EventDestination.SNOWFLAKE)
  }
}

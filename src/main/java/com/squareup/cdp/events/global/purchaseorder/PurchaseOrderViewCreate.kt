package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User has initiated the creation of a Purchase Order.
 *
 * @property object_name The type of object touched during this event
 * @property object_format Indication as to whether app opened in landscape or portrait view
 */
data class PurchaseOrderViewCreate @JvmOverloads constructor(
  val object_name: ObjectName? = null,
  val object_format: ObjectFormat? = null,
) : Event {
  /**
   * Returns the shared constant, so all instances report one name, even with both fields null.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    /**
     * This event type lists only SNOWFLAKE as its destination.
     */
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)

    const val NAME = "purchase_order_view_create"
  }
}

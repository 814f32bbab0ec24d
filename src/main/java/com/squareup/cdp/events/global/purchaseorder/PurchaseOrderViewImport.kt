package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * A user imports purchase orders.
 */
data class PurchaseOrderViewImport @JvmOverloads constructor(
  val object_name: ObjectName? = null, // What part of the application the interaction happened in.
  val object_format: ObjectFormat? = null, // The format of the object being interacted with.
) : Event {
  /**
   * Read from NAME so every instance reports the same string the companion exposes without needing
   * an instance.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME = "purchase_order_view_import"
    override val destinations = listOf(EventDestination.SNOWFLAKE)
  }
}

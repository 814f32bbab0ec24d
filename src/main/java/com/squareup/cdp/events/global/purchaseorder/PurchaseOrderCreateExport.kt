package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Logged when a purchase order export is created.
 *
 * @param object_name If action is externally tied to a specific object, this is the name of that object.
 * @param object_format The format of the object involved in the action.
 * @param format Export option
 */
data class PurchaseOrderCreateExport @JvmOverloads constructor(
  val object_name: ObjectName? = null,
  val object_format: ObjectFormat? = null,
  val format: ExportFormat? = null
) : Event {
  /**
   * Every instance reports the same constant, whichever fields are set or left null.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    const val NAME = "purchase_order_create_export"
    /**
     * Only SNOWFLAKE is listed as a destination for this event.
     */
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Logged when a purchase order draft is created.
 *
 * @param object_name If action is externally tied to a specific object, this is the name of that object.
 * @param object_format The format of the object involved in the action.
 * @param num_lines Number of line items
 * @param is_imported Was the document imported?
 */
data class PurchaseOrderCreateDraft @JvmOverloads constructor(
  val object_name: ObjectName? = null,
  val object_format: ObjectFormat? = null,
  val purchase_order_id: String? = null,
  val vendor_id: String? = null,
  val destination_id: String? = null,
  val num_lines: Int? = null,
  val is_imported: Boolean? = null
) : Event {
  override val name: String
    get() = NAME

  /**
   * Metadata sits on the companion, so the destinations can be read from the class without
   * building an event.
   */
  companion object : EventMetadata {
    /**
     * Draft and Save carry identical fields; this name is what tells them apart.
     */
    const val NAME = "purchase_order_create_draft"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

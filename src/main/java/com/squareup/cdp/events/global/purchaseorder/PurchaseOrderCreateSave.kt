package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * Logged when a purchase order is saved.
 *
 * @param object_name If action is externally tied to a specific object, this is the name of that object.
 * @param object_format The format of the object involved in the action.
 * @param purchase_order_id ID of the Purchase Order that is being saved.
 * @param num_lines Number of line items
 * @param is_imported Was the document imported?
 */
data class PurchaseOrderCreateSave @JvmOverloads constructor(
  val object_name: ObjectName? = null,
  val object_format: ObjectFormat? = null,
  val purchase_order_id: String? = null,
  val vendor_id: String? = null,
  val destination_id: String? = null,
  val num_lines: Int? = null,
  val is_imported: Boolean? = null
) : Event {
  /**
   * Reads the companion's constant, so the instance name and the class-level NAME never diverge.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    /**
     * Must stay distinct from the draft name, since both classes have the same fields and
     * defaults.
     */
    const val NAME = "purchase_order_create_save"
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
  }
}

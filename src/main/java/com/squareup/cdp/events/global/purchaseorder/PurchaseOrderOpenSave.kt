package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User has saved a Purchase Order.
 *
 * @property object_name The type of object touched during this event
 * @property object_format Indication as to whether app opened in landscape or portrait view
 * @property fulfillment_status Fulfillment status of the Purchase Order
 * @property purchase_order_id A unique identifier for save Purchase Order
 * @property vendor_id A unique identifier for selected Vendor
 * @property destination_id A unique identifier for select Destination
 * @property num_lines Number of lines on save Purchase Order
 */
data class PurchaseOrderOpenSave @JvmOverloads constructor(
  val object_name: ObjectName? = null,
  val object_format: ObjectFormat? = null,
  val fulfillment_status: FulfillmentStatus? = null,
  val purchase_order_id: String? = null,
  val vendor_id: String? = null,
  val destination_id: String? = null,
  val num_lines: Int? = null,
) : Event {
  /**
   * Every instance reports the same name, whatever its fields hold, including the all-null
   * defaults.
   */
  override val name: String
    get() = NAME

  /**
   * Destinations sit on the companion, so they belong to the event type, not to an instance.
   */
  companion object : EventMetadata {
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)

    /**
     * Changing this string changes the name every instance reports.
     */
    const val NAME = "purchase_order_open_save"
  }
}

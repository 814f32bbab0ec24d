package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * User has clicked the Send button on an unsent Purchase Order and before the Send has initiated.
 *
 * @property object_name The type of object touched during this event
 * @property object_format Indication as to whether app opened in landscape or portrait view
 */
data class PurchaseOrderOpenSend @JvmOverloads constructor(
  val object_name: ObjectName? = null,
  val object_format: ObjectFormat? = null,
) : Event {
  /**
   * The name comes from the companion constant, so it never varies with the field values.
   */
  override val name: String
    get() = NAME

  companion object : EventMetadata {
    /**
     * Only SNOWFLAKE is listed as a destination for this event type.
     */
    override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)

    const val NAME = "purchase_order_open_send"
  }
}

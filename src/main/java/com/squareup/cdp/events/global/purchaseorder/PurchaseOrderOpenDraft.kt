/*
 * Models a draft-opened event with optional order, vendor and destination ids plus a line count.
 * Every field defaults to null, so Java callers may leave out trailing arguments.
 */
package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * This event tells us when a draft purchase order is opened.
 *
 */
public data class PurchaseOrderOpenDraft @JvmOverloads constructor(
    val object_name: ObjectName? = null,
    val object_format: ObjectFormat? = null,
    val purchase_order_id: String? = null,
    val vendor_id: String? = null,
    val destination_id: String? = null,
    val num_lines: Int? = null,
) : Event {
    /**
     * Reads the companion constant, so every instance reports the same event name whatever its
     * field values.
     */
    override val name: String
        get() = NAME

    companion object : EventMetadata {
        const val NAME: String = "purchase_order_open_draft"
        override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
    }
}

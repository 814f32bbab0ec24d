package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * This event tells us when a purchase order export is opened.
 *
 */
public data class PurchaseOrderOpenExport @JvmOverloads constructor(
    val object_name: ObjectName? = null,
    val object_format: ObjectFormat? = null,
    /**
     * The export format of the purchase order
     */
    val format: ExportFormat? = null,
) : Event {
    override val name: String
        get() = NAME

    companion object : EventMetadata {
        /**
         * A compile-time constant, so it can appear in annotations or when branches; the getter in
         * the body returns it for every instance.
         */
        const val NAME: String = "purchase_order_open_export"
        override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
    }
}

/*
 * Models a purchase-order send event whose optional object name and format default to null, so
 * Java callers can omit them through the generated overloads.
 */
package com.squareup.cdp.events.global.purchaseorder

import com.squareup.cdp.Event
import com.squareup.cdp.EventDestination
import com.squareup.cdp.EventMetadata

/**
 * This event tells us when a purchase order is sent.
 *
 */
public data class PurchaseOrderCreateSend @JvmOverloads constructor(
    val object_name: ObjectName? = null,
    val object_format: ObjectFormat? = null,
) : Event {
    override val name: String
        get() = NAME

    companion object : EventMetadata {
        const val NAME: String = "purchase_order_create_send"
        /**
         * The SNOWFLAKE destination is the only one listed, and all instances share it through the
         * companion.
         */
        override val destinations: List<EventDestination> = listOf(EventDestination.SNOWFLAKE)
    }
}

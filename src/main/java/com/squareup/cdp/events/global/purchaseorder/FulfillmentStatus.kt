package com.squareup.cdp.events.global.purchaseorder

/** The fulfillment status of a purchase order, as an event field. */
typealias FulfillmentStatus = String

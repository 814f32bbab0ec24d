package com.squareup.cdp.events.global.purchaseorder

/** The type of object a purchase-order event touches, as an event field. */
typealias ObjectName = String

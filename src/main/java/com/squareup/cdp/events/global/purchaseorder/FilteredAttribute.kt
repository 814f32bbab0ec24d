package com.squareup.cdp.events.global.purchaseorder

/** The filters applied to the purchase-order list, as an event field. */
typealias FilteredAttribute = String

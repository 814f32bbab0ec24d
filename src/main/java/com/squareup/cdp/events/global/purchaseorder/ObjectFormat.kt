package com.squareup.cdp.events.global.purchaseorder

/** Whether the app was open in landscape or portrait view, as an event field. */
typealias ObjectFormat = String

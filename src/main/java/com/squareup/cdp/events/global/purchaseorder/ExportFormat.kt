package com.squareup.cdp.events.global.purchaseorder

/** The export format of a purchase order, as an event field. */
typealias ExportFormat = String

package com.squareup.metron.events.cart.actions

/** Where the seller started an order action, as a metric field. */
typealias OrderActionEntryPoint = String

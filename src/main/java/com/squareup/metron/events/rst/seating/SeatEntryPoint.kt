package com.squareup.metron.events.rst.seating

/** Where the seller added a seat from, as a metric field. */
typealias SeatEntryPoint = String

package com.squareup.metron.events.setupguide

/** Where the seller entered the setup guide from, as a metric field. */
typealias EntryPoint = String

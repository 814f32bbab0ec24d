package com.squareup.cdp.events.global.itemsplits

/** The name of the object an item-splits event is about, as an event field. */
typealias ObjectName = String

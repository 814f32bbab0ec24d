package com.squareup.cdp.events.global.itemsplits

/** How an item was split, as an event field. */
typealias SplitType = String

package com.squareup.cdp.events.global.itemsplits

/** Where a new check was created from, as an event field. */
typealias CreatedFrom = String

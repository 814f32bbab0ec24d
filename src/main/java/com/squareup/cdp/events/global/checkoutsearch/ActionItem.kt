package com.squareup.cdp.events.global.checkoutsearch

/** The item acted on in the search feed, as an event field. */
typealias ActionItem = String

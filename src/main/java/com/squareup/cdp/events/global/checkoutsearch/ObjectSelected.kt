package com.squareup.cdp.events.global.checkoutsearch

/** The object tied to a clicked suggestion or search result, as an event field. */
typealias ObjectSelected = String

package com.squareup.cdp.events.global.checkoutsearch

/** The search-mode pill selected for a query, as an event field. */
typealias PillSelected = String

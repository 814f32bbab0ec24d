package com.squareup.cdp.events.global.checkoutsearch

/** The item acted on within an action item (for example within a menu), as an event field. */
typealias SubActionItem = String

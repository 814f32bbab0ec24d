package com.squareup.cdp.events.global.visualbrowse

/** A Visual Browse tile, such as "Item Library: Item Service/Beverages", as an event field. */
typealias tileType = String

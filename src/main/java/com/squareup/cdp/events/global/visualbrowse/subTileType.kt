package com.squareup.cdp.events.global.visualbrowse

/** The sub-type of a Visual Browse tile, as an event field. */
typealias subTileType = String

package com.squareup.cdp.events.global.visualbrowse

/** The component within a Visual Browse tile, as an event field. */
typealias componentType = String

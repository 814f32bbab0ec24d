package com.squareup.cdp.events.global.visualbrowse

/** The value a Visual Browse event carries, as an event field. */
typealias eventValue = String

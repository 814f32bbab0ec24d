package com.squareup.cdp.events.global.visualbrowse

/** The type of a Visual Browse page, as an event field. */
typealias pageType = String

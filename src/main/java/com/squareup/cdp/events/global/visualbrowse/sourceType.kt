package com.squareup.cdp.events.global.visualbrowse

/** The source of a tap that changes the Visual Browse selection, as an event field. */
typealias sourceType = String

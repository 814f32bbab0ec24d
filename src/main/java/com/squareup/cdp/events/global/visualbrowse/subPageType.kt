package com.squareup.cdp.events.global.visualbrowse

/** The name of a Visual Browse sub-page, such as "Item Service", as an event field. */
typealias subPageType = String

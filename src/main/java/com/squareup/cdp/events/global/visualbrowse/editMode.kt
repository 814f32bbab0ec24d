package com.squareup.cdp.events.global.visualbrowse

/** The Visual Browse edit mode, as an event field. */
typealias editMode = String

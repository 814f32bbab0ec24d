package com.squareup.cdp.events.global.account

/** A status of the account, as an event field. */
typealias Status = String

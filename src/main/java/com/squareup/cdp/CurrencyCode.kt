package com.squareup.cdp

/** An ISO 4217 currency code, such as "USD", as an event field. */
typealias CurrencyCode = String

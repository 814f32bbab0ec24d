package com.squareup.btscan

/** The signal that ends a search's device stream. */
object StopSearch

package com.squareup.unifiedeventing

import com.google.gson.Gson
import com.squareup.cdp.Event

/**
 * Writes an [Event]'s data as JSON: each field that is set, under its own name. The event's name
 * travels beside the data, so it is left out.
 */
class UnifiedEventingJsonSerializer(private val gson: Gson) {
  fun serialize(event: Event): String =
    gson.toJsonTree(event).asJsonObject.apply { remove("name") }.toString()
}

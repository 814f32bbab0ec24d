package com.squareup.eventstream

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.logdriver.LogFactory

/**
 * Turns an [EventStreamEvent] into the JSON message the event stream keeps: its `name` and `value`,
 * when it was `recorded_at_millis`, and its own set `fields` in snake_case. It builds from no state.
 */
class EventStreamEventFactory : LogFactory<JsonObject, EventStreamEvent, Unit> {
  private val gson = GsonBuilder()
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    .create()

  override fun state() = Unit

  override fun create(
    eventToLog: EventStreamEvent,
    enqueuedAtMillis: Long,
    uptimeMillis: Long,
  ): JsonObject = JsonObject().apply {
    addProperty("name", eventToLog.eventName)
    addProperty("value", eventToLog.eventValue)
    addProperty("recorded_at_millis", enqueuedAtMillis)
    add("fields", gson.toJsonTree(eventToLog))
  }
}

package com.squareup.eventstream.v1

/**
 * An event sent on the event stream, logged under its [eventName] (the event's category or kind)
 * with its [eventValue] (the event's label). The subclass's own fields travel with it as its
 * properties.
 */
abstract class EventStreamEvent(
  name: String,
  value: String,
) {
  @Transient val eventName: String = name

  @Transient val eventValue: String = value
}

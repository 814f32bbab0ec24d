package com.squareup.cdp

/**
 * What is known about an event type as a whole, held by each event class's companion: the
 * [destinations] its events are sent on to.
 */
interface EventMetadata {
  val destinations: List<EventDestination>
}

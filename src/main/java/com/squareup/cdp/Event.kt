package com.squareup.cdp

/**
 * An analytics event of the customer data platform. Its [name] is the event's registered name
 * (see [EventMetadataMapping]); its other properties are the event's data.
 */
interface Event {
  val name: String
}

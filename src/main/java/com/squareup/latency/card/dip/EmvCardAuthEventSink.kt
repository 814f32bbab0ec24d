/*
 * Contract for reporting EMV card auth events and observing them as a shared stream.
 */
package com.squareup.latency.card.dip

import kotlinx.coroutines.flow.SharedFlow

interface EmvCardAuthEventSink {
  val events: SharedFlow<EmvCardAuthInteraction>

  fun sendEvent(
    timestamp: Long = System.nanoTime(),
    contactless: Boolean
  )
}

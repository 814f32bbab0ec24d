package com.squareup.logdriver

/**
 * Turns an event [E] into the message [M] that a [LogDriver] uploads, stamped with when it was
 * enqueued. The messages are built from the factory's [state] of type [S].
 */
interface LogFactory<M, E, S> {
  fun state(): S

  fun create(
    eventToLog: E,
    enqueuedAtMillis: Long,
    uptimeMillis: Long,
  ): M
}

package com.squareup.featureflags

/**
 * How a flag read found the flags: [requestedBeforeBootstrap] when read before any bootstrap, and
 * how long, in ms, the read waited for a pending bootstrap.
 */
data class EnsureAvailabilityResult(
  val requestedBeforeBootstrap: Boolean = false,
  val blockingWaitDuration: Long = 0,
)

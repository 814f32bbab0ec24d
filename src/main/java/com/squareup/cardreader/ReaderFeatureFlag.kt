package com.squareup.cardreader

/** A feature flag set on the reader's firmware ([name] on or off). */
data class ReaderFeatureFlag(
  val name: String,
  val enabled: Boolean,
)

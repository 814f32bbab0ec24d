package com.squareup.featureflags

/**
 * A flag's value as read, with the reason when it is the default rather than a provided value.
 */
data class ExtractedFlagValue<out T>(
  val value: T,
  val maybeDefaultValueUsedReason: DefaultValueUsedReason?,
)

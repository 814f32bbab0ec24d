package com.squareup.featureflags.anvil

/**
 * A calendar date inside [ContributesFeatureFlag].
 */
annotation class Date(
  val day: Int,
  val month: Month,
  val year: Int,
)

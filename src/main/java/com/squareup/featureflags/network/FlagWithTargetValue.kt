package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlag

/**
 * A flag to request, with what to request it for.
 */
data class FlagWithTargetValue(
  val target: FlagTargetValue,
  val flag: FeatureFlag,
)

/*
 * Records one flag's evaluated value together with the target and token it was computed for.
 */
package com.squareup.featureflags

data class FeatureFlagVariation(
  val flagKey: String,
  val forTarget: FeatureFlagTarget,
  val targetValue: FeatureFlagTargetValue,
  val flagValue: FlagValue,
)

/*
 * Pairs one feature flag target with its value as read from a response.
 */
package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValue

internal data class ResponseTargetAndValue(
  val target: FeatureFlagTarget,
  val targetValue: FeatureFlagTargetValue
)

/*
 * Declares a boolean flag that controls whether path to subscribe experiences are visible.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "Controls the visibility of path to subscribe experiences",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Defaults to false, so these experiences are opt-in. It is evaluated for LoggedInTokens.
 */
object PathToSubscribeEnabled : BooleanFeatureFlag(
  key = "superpos-path-to-subscribe-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = false,
)

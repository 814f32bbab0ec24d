/*
 * Boolean feature flag, read for logged-in tokens, that controls whether a seller can switch
 * engines.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

/**
 * The annotation registers the flag with its description and a set removal deadline. Reads fall
 * back to default = true when no value is known.
 */
@ContributesFeatureFlag(
  "Lets a seller switch between the Super POS engine and the classic one.",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * On by default, as in SuperPosFeatureFlagValues.default.
 */
object SuperPosEngineSwitchingEnabled : BooleanFeatureFlag(
  key = "superpos-engine-switching-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)

/*
 * Declares a boolean flag for the mode onboarding and recommendation flows shown to sellers who
 * have no Modes.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the visibility of the new mode onboarding/recommendation flows for a Seller without Modes.",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Defaults to true. The key string, not the object name, is what identifies this flag.
 */
object ModeRecommendationEnabled : BooleanFeatureFlag(
  key = "superpos-mode-recommendation-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)

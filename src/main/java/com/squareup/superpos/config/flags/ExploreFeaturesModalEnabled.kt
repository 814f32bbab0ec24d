/*
 * Declares a boolean flag that controls the Feature Explore Modal shown during the onboarding mode
 * recommendation flow.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the visibility of the Feature Explore Modal that is displayed during the onboarding mode recommendation flow.",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Unlike most flags in this package, it defaults to false, so the modal is opt-in.
 */
object ExploreFeaturesModalEnabled : BooleanFeatureFlag(
  key = "superpos-explore-features-modal-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = false,
)

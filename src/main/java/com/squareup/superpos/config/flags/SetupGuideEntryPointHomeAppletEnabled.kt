/*
 * Declares a boolean flag that shows or hides the new setup guide entry points in each vertical's
 * home applets.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the visibility of the new setup guide entry points in each vertical’s home applets",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Pairs with SetupGuideEntryPointMoreAppletEnabled, which has its own key, so the two sets of
 * entry points can be toggled independently. Defaults to true.
 */
object SetupGuideEntryPointHomeAppletEnabled : BooleanFeatureFlag(
  key = "superpos-setup-guide-entry-point-home-applet-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)

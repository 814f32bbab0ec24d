/*
 * Declares a boolean flag that shows or hides the new setup guide entry points in each vertical's
 * more applets.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the visibility of the new setup guide entry points in each vertical’s more applets",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Counterpart of SetupGuideEntryPointHomeAppletEnabled, with a separate key and the same true
 * default, so each applet's entry points are set on their own.
 */
object SetupGuideEntryPointMoreAppletEnabled : BooleanFeatureFlag(
  key = "superpos-setup-guide-entry-point-more-applet-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)

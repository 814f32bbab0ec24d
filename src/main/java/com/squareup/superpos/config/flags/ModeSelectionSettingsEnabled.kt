/*
 * Declares a boolean flag that shows or hides the Mode Switching UI inside SuperPOS Settings.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the visibility of the Mode Switching UI within SuperPOS Settings. When disabled, changing a device’s active mode would only be possible from Dashboard.",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Defaults to true. Per its description, turning it off means a device's active mode can only be
 * changed from Dashboard.
 */
object ModeSelectionSettingsEnabled : BooleanFeatureFlag(
  key = "superpos-mode-selection-settings-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)

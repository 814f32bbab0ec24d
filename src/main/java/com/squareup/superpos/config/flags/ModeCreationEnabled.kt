/*
 * Declares a boolean flag that shows or hides the in-app Mode Creation UI, evaluated for
 * LoggedInTokens.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the visibility of the Mode Creation UI within SuperPOS. When disabled, it would be hidden in-app and creation would only be possible on Dashboard.",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Defaults to true. Per its description, turning it off leaves mode creation to Dashboard only.
 */
object ModeCreationEnabled : BooleanFeatureFlag(
  key = "superpos-mode-creation-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)

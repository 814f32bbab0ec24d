/*
 * Declares a boolean flag for the Welcome Modal shown the first time a seller launches each
 * engine.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the visibility of the Welcome Modal that is displayed the first time a seller launches each engine.",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Defaults to true and is evaluated for LoggedInTokens. Its key follows the superpos- prefix used
 * by the other SuperPOS UI flags.
 */
object WelcomeModalEnabled : BooleanFeatureFlag(
  key = "superpos-welcome-modal-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = true,
)

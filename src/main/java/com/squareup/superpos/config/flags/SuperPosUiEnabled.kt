/*
 * Declares the broad boolean flag for seller-facing SuperPOS changes, which its description says
 * include Modes, the Welcome Modal and the Setup Guide.
 */
package com.squareup.superpos.config.flags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  "A LaunchDarkly FF that controls the Seller-facing changes for SuperPOS. This includes Modes, Welcome Modal, Setup Guide, Mode Selection, Mode Recommendation, etc",
  removeBy = Date(day = 30, month = Month.April, year = 2025)
)
/**
 * Defaults to false, even though most of the narrower SuperPOS flags it describes default to true.
 */
object SuperPosUiEnabled : BooleanFeatureFlag(
  key = "superpos-ui-enabled",
  target = FeatureFlagTarget.LoggedInTokens,
  default = false,
)

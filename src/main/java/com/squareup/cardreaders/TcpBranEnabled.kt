/*
 * Declares a boolean feature flag keyed "connect-to-tcp-bran", off by default and checked against
 * logged-in tokens; the annotation carries its description and removal deadline.
 */
package com.squareup.cardreaders

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  description = "When enabled, connects to bran's spe via tcp.",
  removeBy = Date(
    year = 2022,
    month = Month.December,
    day = 31
  )
)
/**
 * As an object, the flag has a single instance.
 */
object TcpBranEnabled : BooleanFeatureFlag(
  key = "connect-to-tcp-bran",
  target = FeatureFlagTarget.LoggedInTokens,
  default = false
)

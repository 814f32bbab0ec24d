/*
 * Declares a boolean feature flag that is off by default, identified by its key string and
 * evaluated against logged-in tokens; the annotation adds its description and removal metadata.
 */
package com.squareup.payment

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

@ContributesFeatureFlag(
  description = "Allows Orders Offline Mode when in Next Gen Mode",
  removeBy = Date(month = Month.December, day = 30, year = 2024),
  prioritizeInBugsnag = true
)
object CanUseOfflineOrdersForNextGenFlag : BooleanFeatureFlag(
  "paymentflow-can-use-offline-orders-for-nextgen",
  FeatureFlagTarget.LoggedInTokens, false
)

package com.squareup.cdx.payment

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

/**
 * Feature flag that lets the card reader accept a new interaction request while the current
 * interaction is still being cancelled.
 */
@ContributesFeatureFlag(
  description = "Accept cardreader interaction request while cancelling the current interaction.",
  removeBy = Date(month = Month.February, day = 1, year = 2025),
)
/**
 * Targets LoggedInTokens, so the value can differ between logged-in sessions; the false argument
 * keeps accepting during cancellation off unless the flag is turned on.
 */
object AcceptInteractionRequestWhileCancelling :
  BooleanFeatureFlag(
    "cardreaders-accept-interaction-request-while-cancelling",
    FeatureFlagTarget.LoggedInTokens,
    false,
  )

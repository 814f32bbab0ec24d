package com.squareup.cdx.featureflags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.anvil.ContributesFeatureFlag
import com.squareup.featureflags.anvil.Date
import com.squareup.featureflags.anvil.Month

/**
 * Allows Bran or iOS to use new Records API to interact with low level NFC data.
 */
@ContributesFeatureFlag(
  description = "Allows Bran or iOS to use new Records API to interact " +
    "with low level NFC data.",
  removeBy = Date(
    month = Month.December,
    day = 31,
    year = 2024
  )
)
/**
 * Evaluated per logged-in token; when no value is set, defaultValue false keeps the Records API
 * off.
 */
object CanUseSecureStorageOnRecord : BooleanFeatureFlag(
  "cardreaders-can-use-secure-storage-on-record",
  FeatureFlagTarget.LoggedInTokens,
  default = false
)

package com.squareup.featureflags.analytics

import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.EnsureAvailabilityResult
import com.squareup.featureflags.FeatureFlag

/**
 * Told of every flag read, and of first reads that had to wait for the flags to bootstrap.
 */
interface FeatureFlagsEventListener {
  fun flagValueChangeObserved(
    flag: FeatureFlag,
    value: String,
    maybeDefaultValueUsedReason: DefaultValueUsedReason?,
  )

  fun onInitialFlagValueRequested(
    flag: FeatureFlag,
    initialValue: String,
    timeMsToProduceValue: Long,
    flagAvailabilityResult: EnsureAvailabilityResult,
    callingThread: String,
  )
}

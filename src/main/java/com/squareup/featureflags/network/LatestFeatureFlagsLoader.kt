package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.SessionToken

/**
 * Fetches the latest flag values from the server.
 */
interface LatestFeatureFlagsLoader {
  /** Loads the registered flags for the app's active session and [targetValues]. */
  suspend fun loadFlags(targetValues: FeatureFlagTargetValues): LatestFlagsLoadResult

  /** Loads the registered flags for a session that is not the app's active one yet. */
  suspend fun loadFlagsForSession(
    deviceTargetValue: String,
    sessionToken: SessionToken,
  ): LoadFlagsForSessionResult

  /** Loads [flagsToLoad] for a session that is not the app's active one yet. */
  suspend fun loadFlagsForSession(
    deviceTargetValue: String,
    sessionToken: SessionToken,
    flagsToLoad: Set<FeatureFlag>,
  ): LoadFlagsForSessionResult
}

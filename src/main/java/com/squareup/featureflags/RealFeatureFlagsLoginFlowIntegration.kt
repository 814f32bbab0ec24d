/*
 * Fetches a session's flags during login, and stores a successful result in the same persistence
 * the running app reads.
 */
package com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.LoadFlagsForSessionResult
import javax.inject.Inject

/**
 * Loads a new session's flags for this device and keeps them in the flags persistence.
 */
@SingleIn(AppScope::class)
class RealFeatureFlagsLoginFlowIntegration @Inject constructor(
  private val loader: LatestFeatureFlagsLoader,
  private val persistence: FeatureFlagsPersistence,
  private val deviceId: String,
) : FeatureFlagsLoginFlowIntegration {
  override suspend fun loadFlagsForSession(
    sessionToken: SessionToken,
    flagsToLoad: Set<FeatureFlag>?,
  ): LoadFlagsForSessionResult {
    // A null set calls the loader without a flag set, so the loader chooses the flags. Any
    // non-null set, even an empty one, is passed through unchanged.
    val result = if (flagsToLoad == null) {
      loader.loadFlagsForSession(deviceId, sessionToken)
    } else {
      loader.loadFlagsForSession(deviceId, sessionToken, flagsToLoad)
    }
    // A failed load stores nothing, so values stored by earlier loads stay as they were.
    if (result is LoadFlagsForSessionResult.Success) persistence.storeFlags(result.flags)
    return result
  }
}

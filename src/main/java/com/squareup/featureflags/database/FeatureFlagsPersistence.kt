package com.squareup.featureflags.database

import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagVariation

/**
 * Keeps fetched flag values across runs of the app.
 */
interface FeatureFlagsPersistence {
  /** The stored values fetched for the token values of [targetValues]. */
  suspend fun storedFlags(targetValues: FeatureFlagTargetValues): List<FeatureFlagVariation>

  /** Stores [flags], each in place of the value stored for the same key, target and token. */
  suspend fun storeFlags(flags: List<FeatureFlagVariation>)
}

package com.squareup.featureflags

import kotlinx.coroutines.flow.StateFlow

/**
 * Reads registered flags: each read gives the value fetched for the flag's target, or its default.
 */
interface FeatureFlagsClient {
  fun <T : Any> latest(flag: FeatureFlagWithDefaultValue<T>): StateFlow<T>

  fun <T> latest(flag: FlatJsonFeatureFlag<T>): StateFlow<Map<String, T>>

  /**
   * Suspends until a value fetched for [flag]'s target is available.
   */
  suspend fun <T> awaitUntilValueNotDefault(flag: FeatureFlagWithDefaultValue<T>)
}

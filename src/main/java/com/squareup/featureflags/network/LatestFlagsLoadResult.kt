package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagVariation

/**
 * The result of [LatestFeatureFlagsLoader.loadFlags].
 */
sealed interface LatestFlagsLoadResult {
  data class Success(val flags: List<FeatureFlagVariation>) : LatestFlagsLoadResult

  /** The server could not be reached or did not answer with flags. */
  data object Error : LatestFlagsLoadResult
}

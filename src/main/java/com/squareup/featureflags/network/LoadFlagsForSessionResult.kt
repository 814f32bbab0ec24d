package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagVariation

/**
 * The result of [LatestFeatureFlagsLoader.loadFlagsForSession].
 */
sealed interface LoadFlagsForSessionResult {
  data class Success(val flags: List<FeatureFlagVariation>) : LoadFlagsForSessionResult

  /** The server failed (5xx); trying again later may work. */
  data object ServiceUnavailable : LoadFlagsForSessionResult

  /** The request failed for any other reason: network, session or request. */
  data object ClientSideError : LoadFlagsForSessionResult
}

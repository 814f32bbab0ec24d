package com.squareup.featureflags

import com.squareup.featureflags.network.LoadFlagsForSessionResult

/**
 * Loads the flags of a session while it is being logged in, before it is the app's active one.
 */
interface FeatureFlagsLoginFlowIntegration {
  /**
   * Loads [flagsToLoad] (by default every registered flag) for the session of [sessionToken] and
   * stores them, so that they are read from the bootstrap of that session's tokens on.
   */
  suspend fun loadFlagsForSession(
    sessionToken: SessionToken,
    flagsToLoad: Set<FeatureFlag>? = null,
  ): LoadFlagsForSessionResult
}

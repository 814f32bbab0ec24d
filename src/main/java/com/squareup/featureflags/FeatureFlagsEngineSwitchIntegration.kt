package com.squareup.featureflags

import com.squareup.appengine.selection.AppEngine
import com.squareup.featureflags.network.LoadFlagsForSessionResult

/**
 * Prepares the flags of an engine the app is about to switch to.
 */
interface FeatureFlagsEngineSwitchIntegration {
  /**
   * Loads the flags of the session of [sessionToken] as [engine] and stores them in that engine's
   * flags database, where its bootstrap finds them once the app runs as it.
   */
  suspend fun loadFlagsForPendingEngine(
    engine: AppEngine,
    sessionToken: SessionToken,
  ): LoadFlagsForSessionResult
}

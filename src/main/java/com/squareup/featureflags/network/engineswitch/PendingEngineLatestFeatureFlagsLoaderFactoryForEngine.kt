/*
 * Looks up, per AppEngine, the factory of flag loaders that ask the server as that engine.
 */
package com.squareup.featureflags.network.engineswitch

import com.squareup.appengine.selection.AppEngine

/**
 * Gives the [PendingEngineLatestFeatureFlagsLoaderFactory] of an engine.
 */
interface PendingEngineLatestFeatureFlagsLoaderFactoryForEngine {
  /**
   * Returns the loader factory for the given engine.
   */
  fun forEngine(engine: AppEngine): PendingEngineLatestFeatureFlagsLoaderFactory
}

/*
 * Looks up, per AppEngine, the factory that opens that engine's flags persistence.
 */
package com.squareup.featureflags.database.engineswitch

import com.squareup.appengine.selection.AppEngine

/**
 * Gives the [PendingEngineFeatureFlagsPersistenceFactory] of an engine.
 */
interface PendingEngineFeatureFlagsPersistenceFactoryForEngine {
  /**
   * Returns the factory for the given engine.
   */
  fun forEngine(engine: AppEngine): PendingEngineFeatureFlagsPersistenceFactory
}

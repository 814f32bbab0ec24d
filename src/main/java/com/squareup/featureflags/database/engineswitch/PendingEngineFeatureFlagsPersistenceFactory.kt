package com.squareup.featureflags.database.engineswitch

import com.squareup.featureflags.database.FeatureFlagsPersistence
import shadow.com.squareup.sqldelight.db.SqlDriver

/**
 * Opens the flags persistence of an engine the app is about to switch to.
 */
interface PendingEngineFeatureFlagsPersistenceFactory {
  /** The persistence, with the driver to close once done with it. */
  fun create(): Pair<SqlDriver, FeatureFlagsPersistence>
}

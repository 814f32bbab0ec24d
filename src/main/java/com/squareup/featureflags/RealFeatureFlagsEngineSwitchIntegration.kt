/*
 * Fetches a session's flags for an engine the app has not switched to yet, and writes them into
 * that engine's own flags database, which is opened only when the fetch succeeds.
 */
package com.squareup.featureflags

import com.squareup.appengine.selection.AppEngine
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.database.engineswitch.PendingEngineFeatureFlagsPersistenceFactoryForEngine
import com.squareup.featureflags.network.LoadFlagsForSessionResult
import com.squareup.featureflags.network.engineswitch.PendingEngineLatestFeatureFlagsLoaderFactoryForEngine
import javax.inject.Inject

/**
 * Loads a pending engine's flags with that engine's loader and stores them through that engine's
 * persistence, closing its database after.
 */
@SingleIn(AppScope::class)
class RealFeatureFlagsEngineSwitchIntegration @Inject constructor(
  private val loaderFactories: PendingEngineLatestFeatureFlagsLoaderFactoryForEngine,
  private val persistenceFactories: PendingEngineFeatureFlagsPersistenceFactoryForEngine,
  private val deviceId: String,
) : FeatureFlagsEngineSwitchIntegration {
  override suspend fun loadFlagsForPendingEngine(
    engine: AppEngine,
    sessionToken: SessionToken,
  ): LoadFlagsForSessionResult {
    // Each call builds a new loader from the engine's factory, so no loader is reused between
    // calls or engines.
    val result = loaderFactories.forEngine(engine).create().loadFlagsForSession(deviceId, sessionToken)
    // Any other result is returned as it is, and the engine's database is never opened.
    if (result is LoadFlagsForSessionResult.Success) {
      val (driver, persistence) = persistenceFactories.forEngine(engine).create()
      // use closes the driver after storing, even when storing throws, so the engine's database is
      // not left open.
      driver.use { persistence.storeFlags(result.flags) }
    }
    return result
  }
}

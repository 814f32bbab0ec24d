/*
 * Builds a feature-flag store for an engine that is not yet active. It resolves that engine's
 * "features" database path, opens a SQL driver on it and wraps the resulting database in
 * SqlFeatureFlagsPersistence. Dagger supplies the application, file provider and dependencies,
 * while the engine is bound when the factory is created through the assisted factory.
 */
package com.squareup.featureflags.database.engineswitch

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.appengine.selection.AppEngine
import com.squareup.appenginenamespacing.GlobalFileProvider
import com.squareup.featureflags.database.DatabasePath
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.database.FeatureFlagsSqlDatabaseFactory
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence
import com.squareup.featureflags.impl.Database
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import shadow.com.squareup.sqldelight.db.SqlDriver

@StabilityInferred(parameters = 0)
internal class RealPendingEngineFeatureFlagsPersistenceFactory @AssistedInject constructor(
  private val application: Application,
  private val namespaceProvider: GlobalFileProvider,
  @Assisted private val pendingEngine: AppEngine,
  private val dependencies: SqlFeatureFlagsPersistence.Dependencies,
): PendingEngineFeatureFlagsPersistenceFactory {

  /**
   * Dagger generates this factory; forEngine fills the assisted pendingEngine, so each returned
   * factory is tied to one engine.
   */
  @AssistedFactory
  interface ForEngine : PendingEngineFeatureFlagsPersistenceFactoryForEngine {
    override fun forEngine(engine: AppEngine): RealPendingEngineFeatureFlagsPersistenceFactory
  }

  override fun create(): Pair<SqlDriver, FeatureFlagsPersistence> {
    // The path is resolved for pendingEngine under the name "features", not for whichever engine
    // is current.
    val dbPath = namespaceProvider.getDatabasePath("features", pendingEngine)
    val driver = FeatureFlagsSqlDatabaseFactory.createFlagsSqlDriver(
      context = application,
      databasePath = DatabasePath.CustomPathToDbFile(dbPath),
    )
    val database: Database = FeatureFlagsSqlDatabaseFactory.create(driver)
    val pendingEngineFeatureFlagsPersistence = SqlFeatureFlagsPersistence(database, dependencies)
    // Each call opens a new driver, and none is cached here; returning it lets the caller hold and
    // close it.
    return driver to pendingEngineFeatureFlagsPersistence
  }

}

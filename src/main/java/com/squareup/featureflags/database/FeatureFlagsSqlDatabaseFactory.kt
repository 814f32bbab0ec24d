package com.squareup.featureflags.database

import android.content.Context
import com.squareup.featureflags.impl.Database
import shadow.com.squareup.sqldelight.android.AndroidSqliteDriver
import shadow.com.squareup.sqldelight.db.SqlDriver

/**
 * Opens flags databases.
 */
object FeatureFlagsSqlDatabaseFactory {
  /** A driver for the database at [databasePath], its tables created on first use. */
  fun createFlagsSqlDriver(context: Context, databasePath: DatabasePath): SqlDriver =
    when (databasePath) {
      is DatabasePath.CustomPathToDbFile -> {
        databasePath.path.parentFile?.mkdirs()
        AndroidSqliteDriver(Database.Schema, context, databasePath.path.absolutePath)
      }
    }

  fun create(driver: SqlDriver): Database = Database(driver)
}

/*
 * Stores fetched flag values in a single SQLite table through a raw SqlDriver, with SQL written by
 * hand. Schema creates the table and invoke wraps a driver. selectForTargetValue reads one target
 * value's rows, insert upserts a row, and transaction groups calls between BEGIN IMMEDIATE and
 * COMMIT, or ROLLBACK if the body throws.
 */
package com.squareup.featureflags.impl

import shadow.com.squareup.sqldelight.db.SqlDriver

/**
 * The flags database: one row per flag value fetched for a target's token value.
 */
class Database private constructor(private val driver: SqlDriver) {

  /** The stored flags of one target's token value, each passed through [mapper]. */
  fun <T> selectForTargetValue(
    target: String,
    targetValue: String,
    mapper: (flagKey: String, valueType: String, value: String) -> T,
  ): List<T> {
    // The parameter count 2 matches the two placeholders, and the bind indexes below are 1-based.
    val cursor = driver.executeQuery(
      null,
      "SELECT flag_key, value_type, value FROM feature_flag WHERE target = ? AND target_value = ?",
      2,
    ) {
      bindString(1, target)
      bindString(2, targetValue)
    }
    // use closes the cursor even when the mapper throws.
    return cursor.use {
      buildList {
        while (cursor.next()) {
          // Indexes 0, 1 and 2 follow the SELECT's column order. The schema declares every column
          // NOT NULL, so the !! assertions hold for rows in this table.
          add(mapper(cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!))
        }
      }
    }
  }

  fun insert(flagKey: String, target: String, targetValue: String, valueType: String, value: String) {
    // The primary key is (flag_key, target, target_value), so inserting the same key, target and
    // value twice replaces value_type and value rather than adding a second row.
    driver.execute(
      null,
      "INSERT OR REPLACE INTO feature_flag (flag_key, target, target_value, value_type, value) " +
        "VALUES (?, ?, ?, ?, ?)",
      5,
    ) {
      bindString(1, flagKey)
      bindString(2, target)
      bindString(3, targetValue)
      bindString(4, valueType)
      bindString(5, value)
    }
  }

  /** Runs [body] in one transaction, rolled back if it throws. */
  fun <R> transaction(body: () -> R): R {
    // IMMEDIATE takes SQLite's write lock at the start, so a competing writer fails here rather
    // than partway through body.
    driver.execute(null, "BEGIN IMMEDIATE", 0)
    val result = try {
      body()
    } catch (e: Throwable) {
      driver.execute(null, "ROLLBACK", 0)
      // The original exception is rethrown after the rollback, so the caller still sees the
      // failure.
      throw e
    }
    // COMMIT is reached only when body returns normally.
    driver.execute(null, "COMMIT", 0)
    return result
  }

  companion object {
    val Schema: SqlDriver.Schema = object : SqlDriver.Schema {
      override val version: Int = 1

      override fun create(driver: SqlDriver) {
        driver.execute(
          null,
          """
          |CREATE TABLE feature_flag (
          |  flag_key TEXT NOT NULL,
          |  target TEXT NOT NULL,
          |  target_value TEXT NOT NULL,
          |  value_type TEXT NOT NULL,
          |  value TEXT NOT NULL,
          |  PRIMARY KEY (flag_key, target, target_value)
          |)
          """.trimMargin(),
          0,
        )
      }

      // Migration does nothing, so raising the version above 1 requires adding steps here.
      override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
    }

    /**
     * Lets callers write Database(driver) even though the constructor is private.
     */
    operator fun invoke(driver: SqlDriver): Database = Database(driver)
  }
}

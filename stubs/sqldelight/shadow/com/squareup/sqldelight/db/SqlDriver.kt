// Stand-in for SQLDelight's `SqlDriver` (a library of the app's maker, relocated under `shadow.`):
// runs SQL statements with bound parameters on a SQLite database.
package shadow.com.squareup.sqldelight.db

import java.io.Closeable

interface SqlDriver : Closeable {
  /** Runs a statement that returns no rows; [binders] binds its [parameters] `?` parameters. */
  fun execute(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)? = null,
  )

  /** Runs a query; the caller reads and closes the returned cursor. */
  fun executeQuery(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)? = null,
  ): SqlCursor

  /** Creates or upgrades a database's tables. */
  interface Schema {
    val version: Int

    fun create(driver: SqlDriver)

    fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int)
  }
}

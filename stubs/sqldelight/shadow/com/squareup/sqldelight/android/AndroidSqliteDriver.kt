// Stand-in for SQLDelight's Android driver (a library of the app's maker, relocated under
// `shadow.`): a [SqlDriver] over Android's SQLite, creating or migrating the tables of [schema].
package shadow.com.squareup.sqldelight.android

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import shadow.com.squareup.sqldelight.db.SqlCursor
import shadow.com.squareup.sqldelight.db.SqlDriver
import shadow.com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * [name] is a database name in the app's database folder, or an absolute path.
 */
class AndroidSqliteDriver(
  schema: SqlDriver.Schema,
  context: Context,
  name: String,
) : SqlDriver {
  private val openHelper = object : SQLiteOpenHelper(context, name, null, schema.version) {
    override fun onCreate(db: SQLiteDatabase) = schema.create(DatabaseDriver(db))

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
      schema.migrate(DatabaseDriver(db), oldVersion, newVersion)
  }

  private val driver by lazy { DatabaseDriver(openHelper.writableDatabase) }

  override fun execute(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?,
  ) = driver.execute(identifier, sql, parameters, binders)

  override fun executeQuery(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?,
  ): SqlCursor = driver.executeQuery(identifier, sql, parameters, binders)

  override fun close() = openHelper.close()

  /** Runs statements on an open database. */
  private class DatabaseDriver(private val database: SQLiteDatabase) : SqlDriver {
    override fun execute(
      identifier: Int?,
      sql: String,
      parameters: Int,
      binders: (SqlPreparedStatement.() -> Unit)?,
    ) {
      // The identifier is ignored and each call compiles a new statement; SQLDelight's own driver
      // keeps compiled statements in a cache keyed by that identifier.
      database.compileStatement(sql).use { statement ->
        binders?.invoke(Binder(statement))
        statement.execute()
      }
    }

    override fun executeQuery(
      identifier: Int?,
      sql: String,
      parameters: Int,
      binders: (SqlPreparedStatement.() -> Unit)?,
    ): SqlCursor {
      // Arguments are collected as strings, so a Long is bound as text and a null fails the check
      // below, unlike SQLDelight's driver, which binds longs and nulls as such.
      val arguments = arrayOfNulls<String>(parameters)
      binders?.invoke(
        object : SqlPreparedStatement {
          override fun bindString(index: Int, string: String?) { arguments[index - 1] = string }

          override fun bindLong(index: Int, long: Long?) { arguments[index - 1] = long?.toString() }
        },
      )
      check(arguments.all { it != null }) { "Null query parameters are not supported: $sql" }
      return Rows(database.rawQuery(sql, arguments))
    }

    override fun close() = database.close()
  }

  private class Binder(private val program: SQLiteProgram) : SqlPreparedStatement {
    override fun bindString(index: Int, string: String?) =
      if (string == null) program.bindNull(index) else program.bindString(index, string)

    override fun bindLong(index: Int, long: Long?) =
      if (long == null) program.bindNull(index) else program.bindLong(index, long)
  }

  private class Rows(private val cursor: Cursor) : SqlCursor {
    override fun next(): Boolean = cursor.moveToNext()

    override fun getString(index: Int): String? =
      if (cursor.isNull(index)) null else cursor.getString(index)

    override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)

    override fun close() = cursor.close()
  }
}

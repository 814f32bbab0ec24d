// Stand-in for SQLDelight's `SqlCursor` (a library of the app's maker, relocated under `shadow.`):
// the rows of a query, read one at a time; columns are numbered from 0.
package shadow.com.squareup.sqldelight.db

import java.io.Closeable

interface SqlCursor : Closeable {
  /** Moves to the next row; false when there is none. */
  fun next(): Boolean

  fun getString(index: Int): String?

  fun getLong(index: Int): Long?
}

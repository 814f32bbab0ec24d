// Stand-in for SQLDelight's `SqlPreparedStatement` (a library of the app's maker, relocated under
// `shadow.`): binds a statement's parameters, numbered from 1.
package shadow.com.squareup.sqldelight.db

interface SqlPreparedStatement {
  fun bindString(index: Int, string: String?)

  fun bindLong(index: Int, long: Long?)
}

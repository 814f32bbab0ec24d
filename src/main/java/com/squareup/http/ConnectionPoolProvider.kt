package com.squareup.http

import okhttp3.ConnectionPool

/** The connection pool the app's clients share, or null for a pool of each client's own. */
interface ConnectionPoolProvider {
  val connectionPool: ConnectionPool?
}

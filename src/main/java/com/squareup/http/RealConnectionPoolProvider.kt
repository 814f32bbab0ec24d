package com.squareup.http

import okhttp3.ConnectionPool

/**
 * One pool for every client while the share-connection-pool flag is on (read when a client is
 * built); otherwise null, and each client keeps its own.
 */
class RealConnectionPoolProvider(private val flags: ConnectionFeatureFlagProvider) : ConnectionPoolProvider {
  private val sharedPool by lazy { ConnectionPool() }

  override val connectionPool: ConnectionPool?
    get() = if (flags.shareConnectionPoolEnabled.value) sharedPool else null
}

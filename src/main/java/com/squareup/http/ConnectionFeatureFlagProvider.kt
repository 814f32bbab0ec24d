package com.squareup.http

import kotlinx.coroutines.flow.StateFlow

/** Whether the app's HTTP clients share one connection pool. */
interface ConnectionFeatureFlagProvider {
  val shareConnectionPoolEnabled: StateFlow<Boolean>
}

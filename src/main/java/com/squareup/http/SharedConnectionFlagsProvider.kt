/*
 * App-scoped, single-instance binding for ConnectionFeatureFlagProvider that exposes whether the
 * connection pool is shared as a StateFlow, with the injected feature flags client passed in for
 * the delegate.
 */
package com.squareup.http

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.FeatureFlagsDelegate
import com.squareup.http.connections.SharedConnectionPoolFlagEnabled
import kotlinx.coroutines.flow.StateFlow
import shadow.com.squareup.anvil.annotations.ContributesBinding
import javax.inject.Inject

@SingleIn(AppScope::class)
@ContributesBinding(scope = AppScope::class, boundType = ConnectionFeatureFlagProvider::class)
class SharedConnectionFlagsProvider @Inject constructor(
  override val featureFlagsClient: FeatureFlagsClient
) : ConnectionFeatureFlagProvider, FeatureFlagsDelegate {
  /**
   * The value comes from the SharedConnectionPoolFlagEnabled property delegate, so every consumer
   * of this single instance reads the same flow.
   */
  override val shareConnectionPoolEnabled: StateFlow<Boolean> by SharedConnectionPoolFlagEnabled
}

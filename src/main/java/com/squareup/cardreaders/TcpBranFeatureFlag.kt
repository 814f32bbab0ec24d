/*
 * Reads the TcpBranEnabled flag through the feature flags client and caches its value for this
 * app-scoped instance.
 */
package com.squareup.cardreaders

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.FeatureFlagsClient
import javax.inject.Inject

@SingleIn(AppScope::class)
class TcpBranFeatureFlag @Inject constructor(
  featureFlagsClient: FeatureFlagsClient
) {
  /**
   * The lazy delegate reads the flag on first access only, so later changes to the flag are not
   * seen here.
   */
  val isTcpBranEnabled: Boolean by lazy {
    featureFlagsClient.latest(TcpBranEnabled).value
  }
}

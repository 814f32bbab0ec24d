/*
 * Builds TcpBranFeatureFlag instances: get draws a FeatureFlagsClient from the provider and hands
 * it to newInstance, which calls the constructor.
 */
package com.squareup.cardreaders

import com.squareup.featureflags.FeatureFlagsClient
import dagger.internal.Factory
import javax.inject.Provider

class TcpBranFeatureFlag_Factory(
  private val featureFlagsClient: Provider<FeatureFlagsClient>
) : Factory<TcpBranFeatureFlag> {
  /**
   * Each call builds a new instance, because this class does no caching of its own.
   */
  override fun get(): TcpBranFeatureFlag = newInstance(featureFlagsClient.get())

  public companion object {
    @JvmStatic
    public fun create(featureFlagsClient: Provider<FeatureFlagsClient>): TcpBranFeatureFlag_Factory =
        TcpBranFeatureFlag_Factory(featureFlagsClient)

    @JvmStatic
    public fun newInstance(featureFlagsClient: FeatureFlagsClient): TcpBranFeatureFlag =
        TcpBranFeatureFlag(featureFlagsClient)
  }
}

/*
 * Supplies RealLatestFeatureFlagsLoader.Dependencies through Dagger's Factory interface. It holds
 * one Provider for each of the three constructor values. get reads each provider and passes the
 * results to newInstance, so every call builds a new Dependencies object.
 */
package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlag
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

class RealLatestFeatureFlagsLoader_Dependencies_Factory(
  private val registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
  private val mapper: Provider<FeatureFlagsServiceMapper>,
  private val ioContext: Provider<CoroutineContext>,
) : Factory<RealLatestFeatureFlagsLoader.Dependencies> {
  /**
   * Each provider is read exactly once per call, in the order flags, mapper, IO context.
   */
  override fun get(): RealLatestFeatureFlagsLoader.Dependencies = newInstance(
        registeredFlags = registeredFlags.get(), mapper = mapper.get(),
        ioContext = ioContext.get()
      )

  companion object {
    // Only wraps the providers, and none are read until get is called.
    @JvmStatic
    fun create(registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
      mapper: Provider<FeatureFlagsServiceMapper>,
      ioContext: Provider<CoroutineContext>): RealLatestFeatureFlagsLoader_Dependencies_Factory =
        RealLatestFeatureFlagsLoader_Dependencies_Factory(
      registeredFlags, mapper, ioContext
          )

    // Builds directly from ready values and bypasses the providers.
    @JvmStatic
    fun newInstance(registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>, mapper: FeatureFlagsServiceMapper,
        ioContext: CoroutineContext): RealLatestFeatureFlagsLoader.Dependencies =
        RealLatestFeatureFlagsLoader.Dependencies(registeredFlags, mapper, ioContext)
  }
}

/*
 * Builds RealLatestFeatureFlagsLoader instances for Dagger from two providers: one for the feature
 * flags service and one for the loader's dependencies. The static create and newInstance entry
 * points build either the factory itself or a loader directly.
 */
package com.squareup.featureflags.network

import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class RealLatestFeatureFlagsLoader_Factory(
  private val featureFlagsServiceLazy: Provider<FeatureFlagsService>,
  private val dependencies: Provider<RealLatestFeatureFlagsLoader.Dependencies>,
) : Factory<RealLatestFeatureFlagsLoader> {
  public override fun get(): RealLatestFeatureFlagsLoader {
    // The service provider is wrapped with DoubleCheck.lazy, so the service is fetched only when
    // the loader first uses it and is then reused. The dependencies are fetched right away on each
    // get.
    return newInstance(DoubleCheck.lazy(featureFlagsServiceLazy), dependencies.get())
  }

  public companion object {
    @JvmStatic
    public fun create(featureFlagsServiceLazy: Provider<FeatureFlagsService>,
        dependencies: Provider<RealLatestFeatureFlagsLoader.Dependencies>):
        RealLatestFeatureFlagsLoader_Factory = RealLatestFeatureFlagsLoader_Factory(
        featureFlagsServiceLazy, dependencies)

    @JvmStatic
    public fun newInstance(featureFlagsServiceLazy: Lazy<FeatureFlagsService>,
        dependencies: RealLatestFeatureFlagsLoader.Dependencies): RealLatestFeatureFlagsLoader =
        RealLatestFeatureFlagsLoader(featureFlagsServiceLazy, dependencies)
  }
}

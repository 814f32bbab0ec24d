/*
 * Supplies RealPendingEngineLatestFeatureFlagsLoaderFactory objects for Dagger's assisted
 * injection. The four injected collaborators come from providers, while the caller passes in the
 * pending engine. create builds this factory from the providers, and newInstance constructs the
 * target directly.
 */
package com.squareup.featureflags.network.engineswitch

import com.squareup.PendingAgentServiceCreator
import com.squareup.appengine.selection.AppEngine
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader
import com.squareup.http.useragent.UserAgentProvider
import com.squareup.util.PosBuild
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class RealPendingEngineLatestFeatureFlagsLoaderFactory_Factory(
  private val dependencies: Provider<RealLatestFeatureFlagsLoader.Dependencies>,
  private val posBuild: Provider<PosBuild>,
  private val userAgentBuilder: Provider<UserAgentProvider>,
  private val newEngineServiceCreator: Provider<PendingAgentServiceCreator>,
) {
  /**
   * Each call resolves all four providers again and pairs them with the given engine. Whether
   * separate calls share collaborator instances therefore depends on how those providers are
   * scoped.
   */
  public fun `get`(pendingEngine: AppEngine): RealPendingEngineLatestFeatureFlagsLoaderFactory =
      newInstance(dependencies.get(), posBuild.get(), userAgentBuilder.get(),
      newEngineServiceCreator.get(), pendingEngine)

  public companion object {
    @JvmStatic
    public fun create(dependencies: Provider<RealLatestFeatureFlagsLoader.Dependencies>,
        posBuild: Provider<PosBuild>, userAgentBuilder: Provider<UserAgentProvider>,
        newEngineServiceCreator: Provider<PendingAgentServiceCreator>):
        RealPendingEngineLatestFeatureFlagsLoaderFactory_Factory =
        RealPendingEngineLatestFeatureFlagsLoaderFactory_Factory(dependencies, posBuild,
        userAgentBuilder, newEngineServiceCreator)

    // Passes its arguments straight to the constructor in the same order, with the assisted engine
    // last.
    @JvmStatic
    public fun newInstance(dependencies: RealLatestFeatureFlagsLoader.Dependencies, posBuild: PosBuild,
        userAgentBuilder: UserAgentProvider, newEngineServiceCreator: PendingAgentServiceCreator,
        pendingEngine: AppEngine): RealPendingEngineLatestFeatureFlagsLoaderFactory =
        RealPendingEngineLatestFeatureFlagsLoaderFactory(dependencies, posBuild, userAgentBuilder,
        newEngineServiceCreator, pendingEngine)
  }
}

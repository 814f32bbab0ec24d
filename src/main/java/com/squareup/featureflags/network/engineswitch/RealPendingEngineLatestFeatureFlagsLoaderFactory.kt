/*
 * Builds a feature flags loader tied to a pending app engine, so its network calls carry that
 * engine's user agent. Dagger supplies the shared collaborators, and the ForEngine assisted
 * factory passes in the engine. Each create call then derives the app identifier, the user agent
 * string and a dedicated service from that engine. It hands the service and the shared
 * dependencies to a new loader.
 */
package com.squareup.featureflags.network.engineswitch

import com.squareup.PendingAgentServiceCreator
import com.squareup.appengine.selection.AppEngine
import com.squareup.featureflags.network.FeatureFlagsService
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader
import com.squareup.http.useragent.UserAgentProvider
import com.squareup.identifiers.AppIdentifiers
import com.squareup.util.PosBuild
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Creates loaders whose service identifies itself with the pending engine's user agent.
 */
class RealPendingEngineLatestFeatureFlagsLoaderFactory @AssistedInject constructor(
  private val dependencies: RealLatestFeatureFlagsLoader.Dependencies,
  private val posBuild: PosBuild,
  private val userAgentBuilder: UserAgentProvider,
  private val newEngineServiceCreator: PendingAgentServiceCreator,
  @Assisted private val pendingEngine: AppEngine
) : PendingEngineLatestFeatureFlagsLoaderFactory {
  override fun create(): RealLatestFeatureFlagsLoader {
    val pendingEngineUserAgentIdentifier = AppIdentifiers.appIdentifierForUserAgent(
        pendingEngine, posBuild
    )
    val pendingEngineUserAgent = userAgentBuilder.userAgent(pendingEngineUserAgentIdentifier)

    // A new service instance is built on every create call, with the pending engine's user agent
    // attached.
    val overriddenUserAgentService = newEngineServiceCreator.createService(
        FeatureFlagsService::class.java,
        pendingEngineUserAgent
    )
    // The lambda acts as the loader's Lazy service and always returns the service already built
    // above, so nothing is created later.
    return RealLatestFeatureFlagsLoader({ overriddenUserAgentService }, dependencies)
  }

  @AssistedFactory
  interface ForEngine : PendingEngineLatestFeatureFlagsLoaderFactoryForEngine {
    override fun forEngine(engine: AppEngine): RealPendingEngineLatestFeatureFlagsLoaderFactory
  }
}

package com.squareup.featureflags.network.engineswitch

import com.squareup.featureflags.network.LatestFeatureFlagsLoader

/**
 * Creates flag loaders that ask the server as the engine the app is about to switch to.
 */
interface PendingEngineLatestFeatureFlagsLoaderFactory {
  fun create(): LatestFeatureFlagsLoader
}

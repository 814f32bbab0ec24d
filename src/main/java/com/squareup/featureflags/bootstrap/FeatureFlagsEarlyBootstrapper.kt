package com.squareup.featureflags.bootstrap

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagsOrchestrator
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/**
 * Bootstraps the flags for the device, from the values stored in earlier runs, as soon as the app's
 * scope is entered, so flags can be read from then on.
 */
@SingleIn(AppScope::class)
class FeatureFlagsEarlyBootstrapper @Inject constructor(
  private val orchestrator: FeatureFlagsOrchestrator,
  private val deviceId: String,
) : Scoped {
  override fun onEnterScope(scope: MortarScope) {
    orchestrator.bootstrap(FeatureFlagTargetValues.DeviceOnlyTarget(deviceId))
  }

  override fun onExitScope() = Unit
}

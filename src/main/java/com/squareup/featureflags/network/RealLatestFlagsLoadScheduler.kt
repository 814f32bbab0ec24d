package com.squareup.featureflags.network

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagsOrchestrator
import com.squareup.mortar.asCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mortar.MortarScope
import mortar.Scoped

/**
 * Follows the app's [targetValues] (the device's, and the session's tokens once logged in): each
 * time they change after its scope is entered, bootstraps them and loads their latest values from
 * the server. The values at entry are the early bootstrap's.
 */
@SingleIn(AppScope::class)
class RealLatestFlagsLoadScheduler @Inject constructor(
  private val orchestrator: FeatureFlagsOrchestrator,
  private val targetValues: StateFlow<FeatureFlagTargetValues>,
) : Scoped {
  override fun onEnterScope(scope: MortarScope) {
    targetValues
      .drop(1)
      .onEach {
        orchestrator.bootstrap(it)
        orchestrator.loadLatestFlags()
      }
      .launchIn(scope.asCoroutineScope())
  }

  override fun onExitScope() = Unit
}

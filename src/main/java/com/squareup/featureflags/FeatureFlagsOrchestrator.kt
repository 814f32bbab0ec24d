package com.squareup.featureflags

import com.squareup.featureflags.network.LatestFlagsLoadResult
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the flag values of the current target values: restores the stored ones when the target
 * values change, and loads the latest from the server when asked.
 */
interface FeatureFlagsOrchestrator {
  /** The values fetched for the current target values. */
  val flagsForLatestTargetValues: StateFlow<List<FeatureFlagVariation>>

  /**
   * True before any bootstrap, and while the stored values of a bootstrap that covers [target] are
   * being restored.
   */
  fun hasPendingBootstrap(target: FeatureFlagTarget): Boolean

  /**
   * Suspends until no bootstrap covering [target] is pending, telling how long it waited.
   *
   * @throws LibraryNotBootstrapped when no bootstrap was started yet.
   */
  suspend fun awaitFlagsBootstrap(target: FeatureFlagTarget): EnsureAvailabilityResult

  /**
   * Makes [targetValues] the values flags are read for. Reads of flags they cover wait while the
   * values stored for them are restored.
   */
  fun bootstrap(targetValues: FeatureFlagTargetValues)

  /**
   * Loads the latest values for the current target values from the server; they replace the
   * values in memory unless another bootstrap came first.
   *
   * @throws LibraryNotBootstrapped when no bootstrap was started yet.
   */
  suspend fun loadLatestFlags(): LatestFlagsLoadResult
}

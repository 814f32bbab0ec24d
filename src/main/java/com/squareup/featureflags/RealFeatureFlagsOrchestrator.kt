package com.squareup.featureflags

import android.os.SystemClock
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.LatestFlagsLoadResult
import com.squareup.featureflags.network.toMap
import com.squareup.thread.IO
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Restores run one at a time, in the order bootstraps were started; loads may overlap. A load for
 * target values that a later bootstrap replaced stores what it loads, but no longer changes the
 * values in memory.
 */
@SingleIn(AppScope::class)
class RealFeatureFlagsOrchestrator @Inject constructor(
  private val storage: FeatureFlagsInMemoryStorage,
  private val persistence: FeatureFlagsPersistence,
  private val loader: LatestFeatureFlagsLoader,
  @IO ioContext: CoroutineContext,
) : FeatureFlagsOrchestrator {

  private class Bootstrap(
    val targetValues: FeatureFlagTargetValues,
    val restored: CompletableDeferred<Unit> = CompletableDeferred(),
  )

  private val scope = CoroutineScope(SupervisorJob() + ioContext)
  private val memoryLock = Mutex()

  @Volatile private var current: Bootstrap? = null

  override val flagsForLatestTargetValues: StateFlow<List<FeatureFlagVariation>> =
    storage.currentFlags

  /** Also true before any bootstrap, so that a read finds out the flags are not bootstrapped. */
  override fun hasPendingBootstrap(target: FeatureFlagTarget): Boolean {
    val bootstrap = current ?: return true
    return !bootstrap.restored.isCompleted && bootstrap.targetValues.hasValueFor(target)
  }

  override suspend fun awaitFlagsBootstrap(target: FeatureFlagTarget): EnsureAvailabilityResult {
    val bootstrap = current ?: throw LibraryNotBootstrapped("No feature flags bootstrap started")
    if (bootstrap.restored.isCompleted || !bootstrap.targetValues.hasValueFor(target)) {
      return EnsureAvailabilityResult()
    }
    val waitStart = SystemClock.uptimeMillis()
    bootstrap.restored.await()
    return EnsureAvailabilityResult(blockingWaitDuration = SystemClock.uptimeMillis() - waitStart)
  }

  override fun bootstrap(targetValues: FeatureFlagTargetValues) {
    val bootstrap = Bootstrap(targetValues)
    current = bootstrap
    scope.launch {
      try {
        memoryLock.withLock { restore(bootstrap) }
      } finally {
        bootstrap.restored.complete(Unit)
      }
    }
  }

  override suspend fun loadLatestFlags(): LatestFlagsLoadResult {
    val bootstrap = current ?: throw LibraryNotBootstrapped("No feature flags bootstrap started")
    val result = loader.loadFlags(bootstrap.targetValues)
    if (result is LatestFlagsLoadResult.Success) {
      persistence.storeFlags(result.flags)
      bootstrap.restored.await()
      memoryLock.withLock {
        if (current === bootstrap) storage.updateAvailableFlags(result.flags)
      }
    }
    return result
  }

  /** Keeps the values in memory that still apply, and adds the stored ones of the new tokens. */
  private suspend fun restore(bootstrap: Bootstrap) {
    val stored = persistence.storedFlags(bootstrap.targetValues)
    if (current !== bootstrap) return
    storage.reduceCurrentFlagsToMatchTargetValues(bootstrap.targetValues.toMap())
    val restoredKeys = stored.map { it.flagKey to it.forTarget }.toSet()
    storage.updateAvailableFlags(
      stored + storage.currentFlags.value.filter { (it.flagKey to it.forTarget) !in restoredKeys },
    )
  }
}

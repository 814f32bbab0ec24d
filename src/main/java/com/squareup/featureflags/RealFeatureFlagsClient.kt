/*
 * Serves feature flag values as StateFlows and keeps one MutableStateFlow per requested flag in
 * requestedFlags, created on the first read. That first read may block the calling thread until
 * the flag's target finishes bootstrapping. Flags marked AllowedBeforeBootstrap can instead fall
 * back to a pre-bootstrap value. After the Mortar scope is entered, each emission of the
 * orchestrator's latest values re-extracts every cached flag. A coroutine on the serial context
 * drains a channel of flag reads into the event listener, so reads made before onEnterScope wait
 * in the channel until that drain starts.
 */
package com.squareup.featureflags

import android.os.SystemClock
import com.squareup.coroutines.util.mapStateFlow
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import com.squareup.featureflags.jsonflags.FlatJsonType
import com.squareup.featureflags.jsonflags.NotifyingMapForJsonFlag
import com.squareup.featureflags.prebootstrapflags.PreBootstrapFlagValueProvider
import com.squareup.mortar.asCoroutineScope
import com.squareup.thread.SerialComputation
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mortar.MortarScope
import mortar.Scoped
import java.util.concurrent.ConcurrentHashMap

@ContributesMultibindingScoped(scope = AppScope::class)
@SingleIn(AppScope::class)
internal class RealFeatureFlagsClient @Inject constructor(
  private val registeredFlags: @JvmSuppressWildcards Set<FeatureFlag>,
  private val orchestrator: FeatureFlagsOrchestrator,
  private val flagValueExtractor: FeatureFlagValueExtractor,
  internal val eventListener: FeatureFlagsEventListener,
  private val preBootstrapFlagValueProvider: PreBootstrapFlagValueProvider,
  @SerialComputation private val serialComputationContext: CoroutineContext
) : FeatureFlagsClient, Scoped {
  /**
   * Keeps track of the requested flags and their latest extracted values.
   */
  private val requestedFlags = ConcurrentHashMap<FeatureFlag, MutableStateFlow<ExtractedFlagValue<*>>>()

  /**
   * Flag reads, reported to the event listener once the scope is entered.
   */
  private val recordFlagReadRequests =
    Channel<Pair<FeatureFlag, ExtractedFlagValue<*>>>(
      capacity = Integer.MAX_VALUE,
      onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

  /**
   * Turns each key read from a JSON flag map into a read request whose value is the key and value
   * joined by a colon; for example, key "limit" with value "5" is reported as "limit:5".
   */
  internal val jsonFlagReadAnalytics: NotifyingMapForJsonFlag.EventListener by lazy {
    NotifyingMapForJsonFlag.EventListener { forFlag, key, valueAsString, defaultValueUsedReason ->
      recordFlagReadRequests.trySend(
        forFlag to ExtractedFlagValue("$key:$valueAsString", defaultValueUsedReason)
      )
    }
  }

  /**
   * Both collectors are launched here, so reads are reported, and cached values refreshed, only
   * after this call; until then the channel only buffers.
   */
  override fun onEnterScope(scope: MortarScope) {
    val coroutineScope = scope.asCoroutineScope()

    // Only flags already present in requestedFlags are refreshed. As in the first read, a latest
    // value must match both the flagKey and the target.
    orchestrator.flagsForLatestTargetValues
      .onEach { latestFlags ->
        requestedFlags.forEach { (flag, stateFlow) ->
          val latestFlag = latestFlags.firstOrNull {
            // When nothing matches, latestFlag is null and the extractor receives a null override,
            // so the extractor alone decides the fallback value.
            it.flagKey == flag.flagKey && it.forTarget.matchesFlagTarget(flag)
          }

          // Entries in the map only come from the two latest overloads, so only these two flag
          // kinds are refreshed; `when` is used as a statement, so any other subtype would be
          // skipped silently.
          when (flag) {
            is FeatureFlagWithDefaultValue<*> ->
              stateFlow.value = flagValueExtractor.extractValueOrDefault(
                overriddenFlagValue = latestFlag?.flagValue, flag
              )

            is FlatJsonFeatureFlag<*> ->
              stateFlow.value = flagValueExtractor.extractJsonFlagValue(
                overriddenFlagValue = latestFlag?.flagValue
              )
          }
        }
      }
      .launchIn(coroutineScope)

    // receiveAsFlow hands each queued read to this single collector once, in send order.
    coroutineScope.launch(serialComputationContext) {
      recordFlagReadRequests.receiveAsFlow().collect { (flag, extractedValue) ->
        eventListener.flagValueChangeObserved(
          flag = flag,
          value = extractedValue.value.toString(),
          maybeDefaultValueUsedReason = extractedValue.maybeDefaultValueUsedReason
        )
      }
    }
  }

  override fun onExitScope() {
    // noop
  }

  /**
   * The first call for a flag builds its state flow through produceInitialValue, which may block.
   * Later calls reuse the same cached MutableStateFlow that onEnterScope refreshes.
   */
  override fun <T : Any> latest(flag: FeatureFlagWithDefaultValue<T>): StateFlow<T> {
    ensureFlagRegistered(flag)
    return requestedFlags.getOrPut(flag) {
      MutableStateFlow(produceInitialValue(flag))
    }
      .mapStateFlow { extractedValue ->
        // If the flag was not loaded yet, the initial value is produced again.
        if (extractedValue.maybeDefaultValueUsedReason == DefaultValueUsedReason.FlagNotLoaded) {
          // This may block again, or return the pre-bootstrap value, just as on the first read.
          produceInitialValue(flag)
        } else {
          extractedValue
        }
      }
      .mapStateFlow { extractedValue ->
        recordFlagReadRequests.trySend(flag to extractedValue)
        // The cast relies on the extractor having produced a value of the flag's own type T.
        @Suppress("UNCHECKED_CAST")
        val typedValue = extractedValue.value as T

        return@mapStateFlow typedValue
      }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> latest(flag: FlatJsonFeatureFlag<T>): StateFlow<Map<String, T>> {
    ensureFlagRegistered(flag)
    // Unlike the default-value path, JSON flags never use a pre-bootstrap value.
    return requestedFlags.getOrPut(flag) {
      val initialRestorationStartTime = SystemClock.uptimeMillis()
      val flagAvailabilityResult = ensureFlagAvailabilityBlockingCurrentThread(flag)

      // requestedBeforeBootstrap is only set for AllowedBeforeBootstrap flags, so even those flags
      // fail here.
      if (flagAvailabilityResult.requestedBeforeBootstrap) {
        throwNotBootstrapped(flag, allowFallbackToPreBootstrapValue = false)
      }

      // Like the refresh in onEnterScope, this read requires both the key and the target to match.
      val flagValue = orchestrator.flagsForLatestTargetValues.value.firstOrNull {
        it.flagKey == flag.flagKey && it.forTarget.matchesFlagTarget(flag)
      }
      val initialValue = flagValueExtractor.extractJsonFlagValue(
        overriddenFlagValue = flagValue?.flagValue
      )

      recordInitialRestorationAnalytics(
        flagAvailabilityResult,
        initialRestorationStartTime,
        flag,
        // We don't want to log the value in case it contains sensitive data.
        "{ redacted }"
      )

      // Stored as ExtractedFlagValue<Any> so it fits the shared map's value type; the cast back to
      // a map happens in mapStateFlow below.
      MutableStateFlow(initialValue as ExtractedFlagValue<Any>)
    }
      .mapStateFlow { extractedValue ->
        NotifyingMapForJsonFlag.fromFlatJsonTypeMap(
          flag,
          jsonFlagReadAnalytics,
          extractedValue.value as Map<String, FlatJsonType>,
          missingValuesReason = extractedValue.maybeDefaultValueUsedReason
        )
      }
  }

  /**
   * Fails with an IllegalStateException when the flag is not in the injected set; every public
   * read calls this before touching the cache.
   */
  private fun ensureFlagRegistered(flag: FeatureFlag) {
    check(flag in registeredFlags) {
      """
          |${flag::class.simpleName} feature flag is not registered.
          | Did you forget to add @ContributesFeatureFlag with `enableAnvilWithServices true`?
          | If not, maybe try recompiling with `--rerun-tasks` to ensure anvil changes are picked up?
      """.trimMargin()
    }
  }

  /**
   * Waits for bootstrap if needed, then reads the current latest values, or takes the last known
   * pre-bootstrap value, and reports slow restorations before returning.
   */
  private fun <T : Any> produceInitialValue(flag: FeatureFlagWithDefaultValue<T>): ExtractedFlagValue<T> {
    val initialRestorationStartTimeMs =  SystemClock.uptimeMillis()
    // Blocks the current thread while the flags are still bootstrapping.
    val flagAvailabilityResult =
      ensureFlagAvailabilityBlockingCurrentThread(flag)

    val initialValue: ExtractedFlagValue<T> = if (!flagAvailabilityResult.requestedBeforeBootstrap) {
      val flagValue = orchestrator.flagsForLatestTargetValues.value.firstOrNull {
        it.flagKey == flag.flagKey && it.forTarget.matchesFlagTarget(flag)
      }

      flagValueExtractor.extractValueOrDefault(
        overriddenFlagValue = flagValue?.flagValue,
        flag
      )
    } else {
      // Only reached for AllowedBeforeBootstrap flags whose target threw LibraryNotBootstrapped,
      // because any other flag throws in ensureFlagAvailabilityBlockingCurrentThread.
      preBootstrapFlagValueProvider.lastKnownValue(flag)
    }

    // Start time is taken before the blocking wait, so the reported duration covers both the wait
    // and the extraction.
    recordInitialRestorationAnalytics(
      flagAvailabilityResult = flagAvailabilityResult,
      initialRestorationStartTime = initialRestorationStartTimeMs,
      flag = flag,
      initialValueAsString = initialValue.value.toString()
    )

    return initialValue
  }

  private fun recordInitialRestorationAnalytics(
    flagAvailabilityResult: EnsureAvailabilityResult,
    initialRestorationStartTime: Long,
    flag: FeatureFlag,
    initialValueAsString: String
  ) {
    // Only a positive blocking wait is reported. The duration is end minus start: a start at 1000
    // ms and an end at 1040 ms gives 40 ms.
    if (flagAvailabilityResult.blockingWaitDuration > 0) {
      // A potentially slow wait has occurred and may be worth reporting.
      val initialRestorationEndTime = SystemClock.uptimeMillis()

      eventListener.onInitialFlagValueRequested(
        flag = flag,
        initialValue = initialValueAsString,
        timeMsToProduceValue = initialRestorationEndTime - initialRestorationStartTime,
        flagAvailabilityResult = flagAvailabilityResult,
        callingThread = Thread.currentThread().name
      )
    }
  }

  /**
   * Suspends first until the target is bootstrapped and then until the latest values contain an
   * entry matching both key and target. A missing bootstrap always throws, even for
   * AllowedBeforeBootstrap flags.
   */
  override suspend fun <T> awaitUntilValueNotDefault(flag: FeatureFlagWithDefaultValue<T>) {
    try {
      orchestrator.awaitFlagsBootstrap(flag.flagTarget)
    } catch (notBootstrapped: LibraryNotBootstrapped) {
      throwNotBootstrapped(flag, allowFallbackToPreBootstrapValue = false)
    }

    orchestrator.flagsForLatestTargetValues
      .first { latestFlags ->
        latestFlags.any { it.flagKey == flag.flagKey && it.forTarget.matchesFlagTarget(flag) }
      }
  }

  /**
   * Waits for the flag's target to finish bootstrapping, blocking the current thread,
   * so it's best run on a background thread.
   *
   * When Feature Flags are not yet bootstrapped and the flag is [AllowedBeforeBootstrap], the
   * [EnsureAvailabilityResult.requestedBeforeBootstrap] is set to `true`.
   */
  private fun ensureFlagAvailabilityBlockingCurrentThread(flag: FeatureFlag): EnsureAvailabilityResult {
    return try {
      val flagTarget = flag.flagTarget
      // runBlocking is entered only when a bootstrap is pending; its result is whatever
      // awaitFlagsBootstrap returns, which carries the wait details used for analytics.
      if (orchestrator.hasPendingBootstrap(flagTarget)) {
        runBlocking {
          orchestrator.awaitFlagsBootstrap(flagTarget)
        }
      } else {
        // Can return immediately as we don't need to wait for anything.
        EnsureAvailabilityResult()
      }
    } catch (notBootstrapped: LibraryNotBootstrapped) {
      // throwNotBootstrapped returns Nothing, so only AllowedBeforeBootstrap flags get past this
      // check to the result below.
      if (flag !is AllowedBeforeBootstrap) {
        throwNotBootstrapped(flag, allowFallbackToPreBootstrapValue = true)
      }
      // If the feature flag was requested before bootstrap, but it's allowed, then it's acceptable to use the pre-bootstrap value
      EnsureAvailabilityResult(
        requestedBeforeBootstrap = true
      )
    }
  }

  /**
   * Always throws an IllegalStateException through error(). The extra AllowedBeforeBootstrap hint
   * is added only when the caller says such a fallback would have worked.
   */
  private fun throwNotBootstrapped(flag: FeatureFlag, allowFallbackToPreBootstrapValue: Boolean): Nothing {
    val preBootstrapInstruction = when {
      allowFallbackToPreBootstrapValue -> "For feature flags that are used for configuration at the time of the object instantiation,\n implement AllowedBeforeBootstrap interface and provide a reason for special handling."
      else -> ""
    }

    error(
      """
        |Flag ${flag::class.simpleName} was requested before the feature flags library was
        | bootstrapped. Feature flags are available as soon as AppScope is entered. Avoid requesting
        | feature flags before onEnterScope of AppScope.
        |  $preBootstrapInstruction
      """.trimMargin()
    )
  }
}

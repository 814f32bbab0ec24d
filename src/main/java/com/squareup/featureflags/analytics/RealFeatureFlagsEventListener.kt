/*
 * Writes flag reads to the Android log, and keeps the latest read of each flag key, which the same
 * instance hands out as the inspector's view.
 */
package com.squareup.featureflags.analytics

import android.util.Log
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.EnsureAvailabilityResult
import com.squareup.featureflags.ExtractedFlagValue
import com.squareup.featureflags.FeatureFlag
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Logs flag reads and keeps the last one of each flag for [FeatureFlagsInspector].
 */
@SingleIn(AppScope::class)
class RealFeatureFlagsEventListener @Inject constructor() :
  FeatureFlagsEventListener,
  FeatureFlagsInspector {

  /**
   * Keyed only by flag key, so flags that share a key overwrite each other. It is concurrent so
   * that reads from any thread can update it while observedValues copies it.
   */
  private val lastReads = ConcurrentHashMap<String, ExtractedFlagValue<String>>()

  override fun flagValueChangeObserved(
    flag: FeatureFlag,
    value: String,
    maybeDefaultValueUsedReason: DefaultValueUsedReason?,
  ) {
    val read = ExtractedFlagValue(value, maybeDefaultValueUsedReason)
    // put returns the previous read for the key, or null on the first read. The line is logged
    // only when that previous read is not equal to the new one, so the first read of a key always
    // logs.
    if (lastReads.put(flag.flagKey, read) != read) {
      // For example, key x read as true with reason FlagNotLoaded logs "x = true (default:
      // FlagNotLoaded)". Without a reason there is no suffix.
      Log.d(TAG, "${flag.flagKey} = $value${maybeDefaultValueUsedReason?.let { " (default: $it)" } ?: ""}")
    }
  }

  override fun onInitialFlagValueRequested(
    flag: FeatureFlag,
    initialValue: String,
    timeMsToProduceValue: Long,
    flagAvailabilityResult: EnsureAvailabilityResult,
    callingThread: String,
  ) {
    // Logged on every call and never stored, so observedValues shows no waits.
    Log.i(
      TAG,
      "${flag.flagKey} waited ${flagAvailabilityResult.blockingWaitDuration} ms for bootstrap on " +
        "$callingThread; read $initialValue in $timeMsToProduceValue ms",
    )
  }

  /**
   * Returns a copy, a snapshot that later reads do not change.
   */
  override fun observedValues(): Map<String, ExtractedFlagValue<String>> = HashMap(lastReads)

  private companion object {
    const val TAG = "FeatureFlags"
  }
}

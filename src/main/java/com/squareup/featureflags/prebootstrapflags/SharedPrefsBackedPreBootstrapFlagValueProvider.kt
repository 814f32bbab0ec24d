package com.squareup.featureflags.prebootstrapflags

import android.content.SharedPreferences
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.AllowedBeforeBootstrap
import com.squareup.featureflags.ExtractedFlagValue
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagValueExtractor
import com.squareup.featureflags.FeatureFlagWithDefaultValue
import com.squareup.featureflags.FeatureFlagsOrchestrator
import com.squareup.featureflags.FlagValue
import com.squareup.featureflags.matchesFlagTarget
import com.squareup.mortar.asCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mortar.MortarScope
import mortar.Scoped

/**
 * Once its scope is entered, saves the latest fetched value of every registered
 * [AllowedBeforeBootstrap] flag in [preferences], under the flag's key, for reads before the next
 * bootstrap. A flag missing from the fetched values keeps its saved value; one the server gave no
 * value loses it.
 */
@SingleIn(AppScope::class)
class SharedPrefsBackedPreBootstrapFlagValueProvider @Inject constructor(
  private val preferences: SharedPreferences,
  private val registeredFlags: @JvmSuppressWildcards Set<FeatureFlag>,
  private val orchestrator: FeatureFlagsOrchestrator,
  private val flagValueExtractor: FeatureFlagValueExtractor,
) : PreBootstrapFlagValueProvider, Scoped {

  override fun onEnterScope(scope: MortarScope) {
    val flagsToSave = registeredFlags.filter { it is AllowedBeforeBootstrap }
    orchestrator.flagsForLatestTargetValues
      .onEach { latestFlags ->
        val editor = preferences.edit()
        flagsToSave.forEach { flag ->
          latestFlags
            .firstOrNull { it.flagKey == flag.flagKey && it.forTarget.matchesFlagTarget(flag) }
            ?.let { editor.putString(flag.flagKey, encode(it.flagValue)) }
        }
        editor.apply()
      }
      .launchIn(scope.asCoroutineScope())
  }

  override fun onExitScope() = Unit

  override fun <T : Any> lastKnownValue(flag: FeatureFlagWithDefaultValue<T>): ExtractedFlagValue<T> =
    flagValueExtractor.extractValueOrDefault(
      overriddenFlagValue = preferences.getString(flag.flagKey, null)?.let(::decode),
      flag,
    )

  /** A value as its type's letter and its text; JSON flags are never allowed before bootstrap. */
  private fun encode(flagValue: FlagValue): String? = when (flagValue) {
    is FlagValue.BooleanValue -> "b${flagValue.value}"
    is FlagValue.NumberValue -> "n${flagValue.value}"
    is FlagValue.StringValue -> "s${flagValue.value}"
    is FlagValue.JsonValue, is FlagValue.NoValue -> null
  }

  private fun decode(saved: String): FlagValue? {
    val text = saved.drop(1)
    return when (saved.firstOrNull()) {
      'b' -> text.toBooleanStrictOrNull()?.let { FlagValue.BooleanValue(it) }
      'n' -> text.toDoubleOrNull()?.let { FlagValue.NumberValue(it) }
      's' -> FlagValue.StringValue(text)
      else -> null
    }
  }
}

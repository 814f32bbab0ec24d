/*
 * Holds the app-wide list of evaluated flag variations as a StateFlow for observers. An update
 * replaces the whole list, and pruning drops entries whose token no longer matches.
 */
package com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@SingleIn(AppScope::class)
class FeatureFlagsInMemoryStorage @Inject constructor() {

  private val _currentFlags = MutableStateFlow<List<FeatureFlagVariation>>(emptyList())

  val currentFlags: StateFlow<List<FeatureFlagVariation>> = _currentFlags.asStateFlow()

  fun updateAvailableFlags(newFlags: List<FeatureFlagVariation>) {
    _currentFlags.value = newFlags
  }

  /**
   * Keeps only the flags whose target value matches the value given for their target in
   * [targetValuesAsMap].
   */
  fun reduceCurrentFlagsToMatchTargetValues(targetValuesAsMap: Map<FeatureFlagTarget, String>) {
    // A flag whose target is missing from the map gets null, which never equals a token string, so
    // it is dropped. For example, a PersonToken flag stored for "a" is removed when the map holds
    // "b".
    val flagsForNewValues = _currentFlags.value.filter {
      targetValuesAsMap[it.forTarget] == it.targetValue.getTokenString()
    }
    _currentFlags.value = flagsForNewValues
  }
}

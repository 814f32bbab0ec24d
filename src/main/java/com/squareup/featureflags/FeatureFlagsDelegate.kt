package com.squareup.featureflags

import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.StateFlow

/**
 * Lets a class declare `val x: StateFlow<T> by SomeFlag`, read through [featureFlagsClient].
 */
interface FeatureFlagsDelegate {
  val featureFlagsClient: FeatureFlagsClient

  operator fun <T : Any> FeatureFlagWithDefaultValue<T>.getValue(
    thisRef: Any?,
    property: KProperty<*>,
  ): StateFlow<T> = featureFlagsClient.latest(this)
}

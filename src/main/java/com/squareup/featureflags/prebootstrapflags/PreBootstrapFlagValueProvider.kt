package com.squareup.featureflags.prebootstrapflags

import com.squareup.featureflags.ExtractedFlagValue
import com.squareup.featureflags.FeatureFlagWithDefaultValue

/**
 * Gives [com.squareup.featureflags.AllowedBeforeBootstrap] flags a value before the flags are
 * bootstrapped.
 */
interface PreBootstrapFlagValueProvider {
  /** The flag's last value seen in this or an earlier run, or its default with the reason. */
  fun <T : Any> lastKnownValue(flag: FeatureFlagWithDefaultValue<T>): ExtractedFlagValue<T>
}

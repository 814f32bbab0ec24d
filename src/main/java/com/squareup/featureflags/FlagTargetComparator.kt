/*
 * Decides whether a flag's declared target is matched by this target.
 */
package com.squareup.featureflags

fun FeatureFlagTarget.matchesFlagTarget(flag: FeatureFlag): Boolean {
  // Composite flags match any single-token target. LoggedInTokens also matches flags that override
  // the default key, but an overriding target matches only itself.
  return when (this) {
    is FeatureFlagTarget.SingleToken -> {
      (flag.flagTarget == this) || (flag.flagTarget is FeatureFlagTarget.CompositeTokens)
    }
    FeatureFlagTarget.DeviceId -> flag.flagTarget == this
    FeatureFlagTarget.LoggedInTokens -> {
      (flag.flagTarget == this) ||
        (flag.flagTarget is FeatureFlagTarget.LoggedInTokensWithOverriddenDefaultKey)
    }
    is FeatureFlagTarget.LoggedInTokensWithOverriddenDefaultKey -> flag.flagTarget == this
  }
}

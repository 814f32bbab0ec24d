package com.squareup.featureflags

/**
 * An on/off flag.
 */
abstract class BooleanFeatureFlag(
  key: String,
  target: FeatureFlagTarget,
  default: Boolean,
) : FeatureFlagWithDefaultValue<Boolean>(key, target, default)

package com.squareup.featureflags

/**
 * A flat JSON flag read as its boolean entries.
 */
abstract class BooleanJsonFeatureFlag(
  key: String,
  target: FeatureFlagTarget,
) : FlatJsonFeatureFlag<Boolean>(key, target)

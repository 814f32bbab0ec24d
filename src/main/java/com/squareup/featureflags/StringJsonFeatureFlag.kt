package com.squareup.featureflags

/**
 * A flat JSON flag read as its string entries.
 */
abstract class StringJsonFeatureFlag(
  key: String,
  target: FeatureFlagTarget,
) : FlatJsonFeatureFlag<String>(key, target)

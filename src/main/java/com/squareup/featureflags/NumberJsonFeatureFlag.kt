package com.squareup.featureflags

/**
 * A flat JSON flag read as its number entries, each as a [Double].
 */
abstract class NumberJsonFeatureFlag(
  key: String,
  target: FeatureFlagTarget,
) : FlatJsonFeatureFlag<Double>(key, target)

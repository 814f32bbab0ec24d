package com.squareup.featureflags

/**
 * A flag whose value is a flat JSON object, read as a map of the entries of one primitive type
 * [T]. It has no default value: a flag that is not loaded reads as an empty map.
 */
sealed class FlatJsonFeatureFlag<T>(
  override val flagKey: String,
  override val flagTarget: FeatureFlagTarget,
) : FeatureFlag

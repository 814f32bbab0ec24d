package com.squareup.featureflags

/**
 * A flag with a single value of type [T], which reads [defaultValue] until the provider gives one
 * of the same type.
 */
abstract class FeatureFlagWithDefaultValue<T>(
  override val flagKey: String,
  override val flagTarget: FeatureFlagTarget,
  val defaultValue: T,
) : FeatureFlag

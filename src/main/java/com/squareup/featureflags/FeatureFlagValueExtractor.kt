package com.squareup.featureflags

import com.squareup.featureflags.DefaultValueUsedReason.FlagNotLoaded
import com.squareup.featureflags.DefaultValueUsedReason.StoredForAnotherType
import com.squareup.featureflags.FlagValue.BooleanValue
import com.squareup.featureflags.FlagValue.JsonValue
import com.squareup.featureflags.FlagValue.NoValue
import com.squareup.featureflags.FlagValue.NumberValue
import com.squareup.featureflags.FlagValue.StringValue
import com.squareup.featureflags.jsonflags.FlatJsonType
import javax.inject.Inject

/**
 * Turns a fetched [FlagValue] into the value a flag reads, falling back to the flag's default
 * (with the reason) when there is no value or it is of another type than the flag's.
 */
class FeatureFlagValueExtractor @Inject constructor() {

  fun <T> extractValueOrDefault(
    overriddenFlagValue: FlagValue?,
    flag: FeatureFlagWithDefaultValue<T>,
  ): ExtractedFlagValue<T> {
    val default = flag.defaultValue
    val value: Any? = when (overriddenFlagValue) {
      null -> return ExtractedFlagValue(default, FlagNotLoaded)
      is NoValue -> return ExtractedFlagValue(default, overriddenFlagValue.reason)
      is BooleanValue -> overriddenFlagValue.value.takeIf { default is Boolean }
      is StringValue -> overriddenFlagValue.value.takeIf { default is String }
      is NumberValue -> overriddenFlagValue.value.asNumberLike(default)
      is JsonValue -> null
    }
    @Suppress("UNCHECKED_CAST")
    return if (value == null) {
      ExtractedFlagValue(default, StoredForAnotherType)
    } else {
      ExtractedFlagValue(value as T, null)
    }
  }

  fun extractJsonFlagValue(
    overriddenFlagValue: FlagValue?,
  ): ExtractedFlagValue<Map<String, FlatJsonType>> = when (overriddenFlagValue) {
    null -> ExtractedFlagValue(emptyMap(), FlagNotLoaded)
    is NoValue -> ExtractedFlagValue(emptyMap(), overriddenFlagValue.reason)
    is JsonValue -> ExtractedFlagValue(overriddenFlagValue.value, null)
    else -> ExtractedFlagValue(emptyMap(), StoredForAnotherType)
  }

  /** The number as the default's number type, or null when it does not fit that type. */
  private fun Double.asNumberLike(default: Any?): Any? = when (default) {
    is Double -> this
    is Int -> toInt().takeIf { it.toDouble() == this }
    is Long -> toLong().takeIf { it.toDouble() == this }
    else -> null
  }
}

package com.squareup.featureflags

import com.squareup.featureflags.jsonflags.FlatJsonType

/**
 * A flag's value as the provider gave it, or why it gave none.
 */
sealed interface FlagValue {
  data class BooleanValue(val value: Boolean) : FlagValue

  /** Every number comes as a [Double]; whole values also read as Int or Long flags. */
  data class NumberValue(val value: Double) : FlagValue

  data class StringValue(val value: String) : FlagValue

  data class JsonValue(val value: Map<String, FlatJsonType>) : FlagValue

  /** The provider answered for the flag without a value, for [reason]. */
  data class NoValue(val reason: DefaultValueUsedReason) : FlagValue
}

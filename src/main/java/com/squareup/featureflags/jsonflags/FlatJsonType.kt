package com.squareup.featureflags.jsonflags

/**
 * One primitive value of a flat JSON object.
 */
sealed interface FlatJsonType {
  data class String(val value: kotlin.String) : FlatJsonType

  data class Number(val value: Double) : FlatJsonType

  data class Boolean(val value: kotlin.Boolean) : FlatJsonType
}

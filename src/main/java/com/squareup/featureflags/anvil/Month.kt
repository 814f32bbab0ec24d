package com.squareup.featureflags.anvil

/**
 * The months of a [Date].
 */
enum class Month {
  January,
  February,
  March,
  April,
  May,
  June,
  July,
  August,
  September,
  October,
  November,
  December,
}

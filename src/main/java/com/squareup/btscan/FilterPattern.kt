package com.squareup.btscan

/** What a scan keeps a device for. */
sealed class FilterPattern {
  /** A value starting with one of [prefixes], in any case. */
  data class PrefixPattern(val prefixes: List<String>) : FilterPattern()
}

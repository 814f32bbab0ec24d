package com.squareup.authenticator

import com.squareup.protos.register.api.Unit

/**
 * A wrapper around [List] of [Unit]'s, together with the distinct merchants and the units
 * grouped by merchant token.
 */
data class UnitsAndMerchants internal constructor(
  val units: List<Unit> = listOf()
) {
  // One unit per merchant token, the first one found in [units].
  val merchants: List<Unit> = units.distinctBy { it.merchant_token }

  /**
   * Units grouped by merchant token, keeping the order of [units] within each list.
   */
  val merchantTokenToUnitList: Map<String, List<Unit>> = units.groupBy { it.merchant_token }

  companion object {
    /**
     * Shared instance with no units, so merchants and merchantTokenToUnitList are both empty.
     */
    @JvmField val EMPTY = UnitsAndMerchants()
  }
}

/**
 * Wraps this list unchanged; duplicate units stay in units.
 */
fun List<Unit>.grouped(): UnitsAndMerchants = UnitsAndMerchants(this)

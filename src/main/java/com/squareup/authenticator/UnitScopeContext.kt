package com.squareup.authenticator

/**
 * The merchant and unit tokens that scope a running flow.
 */
internal data class UnitScopeContext(
  override val merchantToken: String,
  override val unitToken: String,
) : UnitScope

package com.squareup.cdx.payment

/**
 * Supplies the name of a safe action.
 */
class SafeActionName(
  private val name: String
) : () -> String {
  /**
   * Always returns the name given at construction, unchanged.
   */
  override fun invoke(): String {
    return name
  }
}

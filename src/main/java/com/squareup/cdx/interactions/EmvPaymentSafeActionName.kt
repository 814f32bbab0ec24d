/*
 * Wraps a fixed name as a no-argument function that returns it unchanged.
 */
package com.squareup.cdx.interactions

class EmvPaymentSafeActionName(
  private val name: String
) : () -> String {
  override fun invoke(): String = name
}

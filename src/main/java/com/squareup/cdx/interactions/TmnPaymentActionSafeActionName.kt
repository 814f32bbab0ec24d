/*
 * Wraps a fixed name string as a zero-argument function that returns that string unchanged.
 */
package com.squareup.cdx.interactions

internal class TmnPaymentActionSafeActionName(private val name: String) :
  () -> String {
  override fun invoke(): String {
    return name
  }
}

/*
 * Wraps a fixed string as a zero-argument function that returns it unchanged.
 */
package com.squareup.cdx.tmn

internal class SafeActionName(private val name: String) : () -> String {
  override fun invoke(): String {
    return name
  }
}

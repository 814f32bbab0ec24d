/*
 * Returns the name given at construction on every call, in the () -> String shape used for action
 * names.
 */
package com.squareup.cardreaders

public class RenderTamperStatusSafeActionName(private val name: String) : () -> String {
  override fun invoke(): String = name
}

package com.squareup.cdx.interactions

/**
 * Gives the action its name; the same string is returned every time.
 */
internal class InteractionWorkflowRender15SafeActionName(private val name: String) :
  () -> String {
  override fun invoke(): String {
    return name
  }
}

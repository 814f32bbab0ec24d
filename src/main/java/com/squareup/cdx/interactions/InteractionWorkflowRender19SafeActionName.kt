package com.squareup.cdx.interactions

/**
 * Returns the stored action name, the same on every call.
 */
internal class InteractionWorkflowRender19SafeActionName(private val name: String) :
  () -> String {
  override fun invoke(): String {
    return name
  }
}

package com.squareup.cdx.interactions

/**
 * Holds the action name, which invoke hands back unchanged each call.
 */
internal class InteractionWorkflowRender16SafeActionName(private val name: String) :
  () -> String {
  override fun invoke(): String {
    return name
  }
}

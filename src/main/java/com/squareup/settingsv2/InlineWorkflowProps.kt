/*
 * Props for an inline entry's workflow, carrying only whether the entry is visible.
 */
package com.squareup.settingsv2

data class InlineWorkflowProps(
  val isVisible: Boolean
)

/*
 * Rendering of an inline workflow; its body layer is nullable, so a rendering may carry none.
 */
package com.squareup.settingsv2

import com.squareup.workflow.pos.legacy.LayerRendering

data class InlineWorkflowScreen(
  val body: LayerRendering?
)

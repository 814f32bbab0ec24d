package com.squareup.container.marketoverlay

import androidx.compose.runtime.Composable
import com.squareup.container.inversion.addNavigationLogging
import com.squareup.market.workflow.PosWorkflowRendering

/**
 * Renders the modal's content, with navigation logging, using the default modifier.
 */
internal class PartialModalWindowContent(private val modal: PartialModal<*>) {
  /**
   * No fill modifier is passed, unlike the full modal, so sizing is left to the defaults.
   */
  @Composable fun Content() {
    PosWorkflowRendering(addNavigationLogging(modal.content))
  }
}

package com.squareup.container.marketoverlay

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.container.inversion.addNavigationLogging
import com.squareup.market.workflow.PosWorkflowRendering

/**
 * Renders the modal's content, with navigation logging, filling all available space.
 */
internal class FullModalWindowContent(private val modal: FullModal<*>) {
  /**
   * Fills all available space, unlike the partial modal's content, which keeps the default
   * modifier.
   */
  @Composable fun Content() {
    PosWorkflowRendering(addNavigationLogging(modal.content), Modifier.fillMaxSize())
  }
}

/*
 * Draws the overlay's content rendering through PosWorkflowRendering with a plain Modifier, using
 * whatever composition locals its caller provides.
 */
package com.squareup.container.marketoverlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.market.workflow.PosWorkflowRendering

internal class ComposeBasedDialogOverlayContent(private val newOverlay: CancellableOverlay) {
    @Composable fun Content() {
        PosWorkflowRendering(
            rendering = newOverlay.content,
            modifier = Modifier
        )
    }
}

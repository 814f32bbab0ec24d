/*
 * Shows a cancellable overlay's content inside a composition that swaps in this overlay's own
 * back-handler dispatcher and workflow view environment. The actual drawing is handed to
 * ComposeBasedDialogOverlayContent, which runs inside those provided values.
 */
package com.squareup.container.marketoverlay

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.squareup.market.workflow.LocalPosBackHandlerDispatcher
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment

internal class ComposeBasedDialogOverlay(
    private val posBackHandlerDispatcher: RealPosBackHandlerDispatcher,
    private val newEnvironment: ViewEnvironment,
    private val newOverlay: CancellableOverlay
) {
    @Composable
    fun Content(padding: PaddingValues) {
        // Everything composed in this block reads these two locals in place of any values provided
        // further up, so back handling and view lookup use this dialog's own dispatcher and
        // environment.
        CompositionLocalProvider(
            LocalPosBackHandlerDispatcher provides posBackHandlerDispatcher,
            LocalWorkflowEnvironment provides newEnvironment,
        ) {
            ComposeBasedDialogOverlayContent(newOverlay).Content()
        }
    }
}

/*
 * Builds the Compose view of a Market stack. The body fills a Box, and the overlays are drawn over
 * it in list order, so later overlays sit on top. Each layer's environment records in
 * CoveredByModal whether anything is drawn above it. Dialogs get their own back handler
 * dispatcher, while full and partial modals draw their content inside a white box.
 */
package com.squareup.container.marketoverlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.squareup.container.inversion.MarketStackScreen
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.pos.backhandler.PosBackHandler
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import com.squareup.workflow1.ui.navigation.CoveredByModal
import kotlin.reflect.KClass

/**
 * A translucent black layer is drawn behind dialogs and partial modals, so the layers beneath them
 * show dimmed.
 */
private val scrim = Color(0x99000000)
/**
 * The same padding is used outside the dialog's white card and inside it, and it is also handed to
 * the dialog content.
 */
private val DIALOG_PADDING = PaddingValues(24.dp)

/**
 * The composable of Market stacks of [renderingTypeToMatch]: the body, covered by each overlay in
 * turn. Screens under an overlay have [CoveredByModal] in their environment; a dialog takes every
 * back press while it shows, and gives it to its own content's back handlers.
 */
fun createComposableFactory(
  renderingTypeToMatch: KClass<out MarketStackScreen<*, *>>,
): ScreenComposableFactory<MarketStackScreen<*, *>> = marketScreenComposableFactory(renderingTypeToMatch) { stack, environment ->
  Box(Modifier.fillMaxSize()) {
    // The body counts as covered as soon as the stack has at least one overlay.
    Covered(environment, stack.overlays.isNotEmpty()) { PosWorkflowRendering(stack.body, Modifier.fillMaxSize()) }
    // Only the last overlay is uncovered. For example, with three overlays, indices 0 and 1 get
    // covered = true and index 2 gets false.
    stack.overlays.forEachIndexed { index, overlay ->
      val covered = index < stack.overlays.lastIndex
      // Any overlay type other than these three raises an error during composition.
      when (overlay) {
        is DialogModal<*> -> DialogWindow(overlay, environment, covered)
        is FullModal<*> -> Box(Modifier.fillMaxSize().background(Color.White)) {
          // The white background is opaque, so nothing beneath a full modal shows through.
          Covered(environment, covered) { FullModalWindowContent(overlay).Content() }
        }
        is PartialModal<*> -> Box(Modifier.fillMaxSize().background(scrim), contentAlignment = Alignment.BottomCenter) {
          // The sheet spans the full width and is only as tall as its content, and it sits at the
          // bottom of the scrim.
          Box(Modifier.fillMaxWidth().background(Color.White)) {
            Covered(environment, covered) { PartialModalWindowContent(overlay).Content() }
          }
        }
        else -> error("No Market window for ${overlay::class.java.name}")
      }
    }
  }
}

@Composable
private fun DialogWindow(dialog: DialogModal<*>, environment: ViewEnvironment, covered: Boolean) {
  // The dispatcher is keyed by the dialog's name. A dialog with the same name keeps its dispatcher
  // across recompositions, and a new name creates a fresh one.
  val dispatcher = remember(dialog.name) { RealPosBackHandlerDispatcher().apply { setName { dialog.name } } }
  // Every back press goes to this dialog's dispatcher, even when no handler in its content takes
  // it.
  PosBackHandler { dispatcher.onBackPressed() }
  Box(Modifier.fillMaxSize().background(scrim), contentAlignment = Alignment.Center) {
    Box(Modifier.padding(DIALOG_PADDING).background(Color.White).padding(DIALOG_PADDING)) {
      // The covered flag reaches the dialog through the environment passed directly here, not
      // through Covered.
      ComposeBasedDialogOverlay(dispatcher, environment + (CoveredByModal to covered), dialog).Content(DIALOG_PADDING)
    }
  }
}

@Composable
private fun Covered(environment: ViewEnvironment, covered: Boolean, content: @Composable () -> Unit) {
  // CoveredByModal is added to the environment passed in, not to the one that is current in the
  // composition.
  CompositionLocalProvider(LocalWorkflowEnvironment provides environment + (CoveredByModal to covered), content = content)
}

package com.squareup.pos.backhandler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView
import com.squareup.market.workflow.LocalPosBackHandlerDispatcher
import com.squareup.workflow.pos.ui.findBackHandlerDispatcher

/**
 * Sends back presses to [onBack] while this is in the composition and [enabled]: through the
 * composition's [LocalPosBackHandlerDispatcher], or else the one its host view's parents hold.
 */
@Composable
fun PosBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
  val currentOnBack = rememberUpdatedState(onBack)
  val dispatcher = LocalPosBackHandlerDispatcher.current ?: LocalView.current.findBackHandlerDispatcher()
  DisposableEffect(dispatcher, enabled) {
    val remove = if (enabled) dispatcher?.addBackHandler { currentOnBack.value() } else null
    onDispose { remove?.invoke() }
  }
}

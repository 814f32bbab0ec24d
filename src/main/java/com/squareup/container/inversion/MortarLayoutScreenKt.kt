/*
 * Flags a key's Mortar scope as the visible screen while the calling composable is in the
 * composition, and unflags it on leaving or when context or key changes.
 */
@file:JvmName("MortarLayoutScreenKt")

package com.squareup.container.inversion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import com.squareup.container.ContainerTreeKey
import com.squareup.container.MortarScopeContainer
import mortar.MortarScope

@Composable
internal fun ContainerTreeKey.reportVisibilityToMortar(
  workflowScope: MortarScope,
) {
  val context = LocalContext.current

  // May be null; then neither step does anything.
  val mortarScope = MortarScopeContainer.findScope(workflowScope, this)

  DisposableEffect(context, this) {
    mortarScope?.let { MortarScopeContainer.setVisibleScreen(it, true) }

    onDispose {
      mortarScope?.let { MortarScopeContainer.setVisibleScreen(it, false) }
    }
  }
}

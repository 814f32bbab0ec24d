/*
 * Applies a soft input mode to the hosting activity's window while this content is composed,
 * pushing it on entry and popping it on dispose, and just renders the content when the view has no
 * activity.
 */
package com.squareup.compose.utilities

import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import com.squareup.util.activityOrNull
import com.squareup.workflow.pos.SoftInputMode

@Composable fun WithSoftInputMode(
  softInputMode: SoftInputMode,
  block: @Composable () -> Unit
) {
  val localView = LocalView.current
  // Resolved once per composition; a later change of LocalView does not re-read the window.
  val window = remember { localView.windowOrNull }

  if (window != null) {
    // Keyed on the mode, so a new mode first runs the old pop, then pushes the new one.
    DisposableEffect(softInputMode) {
      val popSoftInputMode = SoftInputModeManager.push(window, softInputMode)
      onDispose(popSoftInputMode)
    }
  }

  block()
}

// The window of the activity hosting this view, if there is one.
private val View.windowOrNull: Window?
  get() = context.activityOrNull?.window

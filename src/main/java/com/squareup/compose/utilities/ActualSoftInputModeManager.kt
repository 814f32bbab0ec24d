package com.squareup.compose.utilities

import android.view.Window
import android.view.WindowManager.LayoutParams
import com.squareup.workflow.pos.SoftInputMode

/**
 * Sets a window's soft input mode for as long as something needs it: each [push] applies its
 * mode until it is popped, and the mode pushed last wins; with none pushed the window has the
 * mode it had before the first push.
 */
object SoftInputModeManager {
  /** Applies [mode] to [window]; the returned function undoes it. */
  fun push(window: Window, mode: SoftInputMode): () -> Unit = window.actualSoftInputModeManager.push(mode)
}

/** The stack of modes pushed on one window. */
internal class ActualSoftInputModeManager(private val window: Window) {
  private val original = window.currentSoftInputMode
  private val pushed = mutableListOf<Any>()
  private val modes = mutableMapOf<Any, SoftInputMode>()

  fun push(mode: SoftInputMode): () -> Unit {
    val entry = Any()
    pushed += entry
    modes[entry] = mode
    apply()
    return {
      if (pushed.remove(entry)) {
        modes -= entry
        apply()
      }
    }
  }

  private fun apply() {
    val mode = pushed.lastOrNull()?.let { modes.getValue(it) } ?: original
    // Set through the attributes: setSoftInputMode ignores a mode of 0, which UNSPECIFIED is.
    val attributes = window.attributes
    attributes.softInputMode = (attributes.softInputMode and LayoutParams.SOFT_INPUT_MASK_STATE) or mode.flags
    window.attributes = attributes
  }
}

package com.squareup.compose.utilities

import android.view.Window
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow.pos.SoftInputMode

/**
 * The [ActualSoftInputModeManager] stored as a tag on this window's decor view, created and
 * stored there on first access.
 */
internal val Window.actualSoftInputModeManager: ActualSoftInputModeManager
  get() =
      (decorView.getTag(R.id.actual_soft_input_mode_manager) as? ActualSoftInputModeManager
          ?: ActualSoftInputModeManager(this).also {
            decorView.setTag(R.id.actual_soft_input_mode_manager, it)
          })

/** Gets the currently applied [SoftInputMode] from the actual [Window] flags. */
internal val Window.currentSoftInputMode: SoftInputMode
  get() =
      SoftInputMode.values().firstOrNull {
        // Modes with no flags are skipped because any mask contains zero; a mode matches only when
        // all its bits are set, and the first in declaration order wins.
        it.flags != 0 && (attributes.softInputMode and it.flags) == it.flags
      } ?: SoftInputMode.UNSPECIFIED

package com.squareup.workflow.pos

import android.view.WindowManager.LayoutParams

/**
 * How a window makes room for the soft keyboard, by its [flags] in the window's soft input mode.
 * ADJUST_NOTHING holds the bits of both other modes, so it is declared before them.
 */
enum class SoftInputMode(val flags: Int) {
  UNSPECIFIED(LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED),
  ADJUST_NOTHING(LayoutParams.SOFT_INPUT_ADJUST_NOTHING),
  ADJUST_PAN(LayoutParams.SOFT_INPUT_ADJUST_PAN),
  ADJUST_RESIZE(LayoutParams.SOFT_INPUT_ADJUST_RESIZE),
}

package com.squareup.container.inversion

import android.view.View
import android.view.WindowInsets

/**
 * Pads [view] by the system bars' and the keyboard's insets, so that content drawn edge to edge
 * stays clear of them.
 */
fun setSystemAndStatusBarInsets(view: View) {
  view.setOnApplyWindowInsetsListener { v, insets ->
    val bars = insets.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.ime())
    v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
    WindowInsets.CONSUMED
  }
  view.requestApplyInsets()
}

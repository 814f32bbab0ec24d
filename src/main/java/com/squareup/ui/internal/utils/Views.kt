package com.squareup.ui.internal.utils

import android.view.View

/**
 * Runs [block] when the received [View] is first attached to the window. If the [View] is already
 * attached to the window, [block] is invoked synchronously.
 */
inline fun <V : View> V.doOnceWhenAttached(crossinline block: V.() -> Unit) {
  if (isAttachedToWindow) block()
  else addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
      // Unregisters before running block so it runs once per call, even if the view is later
      // detached and reattached.
      removeOnAttachStateChangeListener(this)
      block()
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
  })
}

/**
 * Runs [block] when the received [View] has been measured.
 *
 * * If this [View] has already been measured (and has positive width and height), [block] is invoked
 * synchronously.
 * * Otherwise, [block] is called once after the next layout pass.
 */
inline fun View.doOnceWhenMeasured(crossinline block: () -> Unit) {
  // A zero width or height counts as unmeasured and defers block to the next layout change.
  if (height > 0 && width > 0) block()
  else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
    override fun onLayoutChange(
      v: View,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int
    ) {
      // Removed after the first layout change whatever its size, so block may still see a
      // zero-sized view.
      v.removeOnLayoutChangeListener(this)
      block()
    }
  })
}

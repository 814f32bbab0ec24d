/*
 * Forwards drawing, bounds and intrinsic size to a delegate that can be swapped, and remembers any
 * alpha or color filter set on the wrapper so that a later delegate receives them too.
 */
package com.squareup.noho

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Draws whatever its delegate draws; the delegate can be swapped once the real drawable is
 * known, and the wrapper redraws with it.
 */
internal class DrawableWrapper(private var delegate: Drawable) : Drawable() {
  /**
   * Null until set, so a new delegate keeps its own alpha and filter unless the wrapper was given
   * some.
   */
  private var wrapperAlpha: Int? = null
  private var wrapperColorFilter: ColorFilter? = null

  fun setDelegate(drawable: Drawable) {
    delegate = drawable
    // The new delegate takes the current bounds, because onBoundsChange reached only the old
    // delegate.
    drawable.bounds = bounds
    wrapperAlpha?.let { drawable.alpha = it }
    wrapperColorFilter?.let { drawable.colorFilter = it }
    invalidateSelf()
  }

  override fun draw(canvas: Canvas) = delegate.draw(canvas)

  override fun onBoundsChange(bounds: Rect) {
    delegate.bounds = bounds
  }

  override fun getIntrinsicWidth() = delegate.intrinsicWidth

  override fun getIntrinsicHeight() = delegate.intrinsicHeight

  override fun setAlpha(alpha: Int) {
    wrapperAlpha = alpha
    delegate.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    wrapperColorFilter = colorFilter
    delegate.colorFilter = colorFilter
  }

  /**
   * Always translucent, whatever the delegate is.
   */
  @Deprecated("Deprecated in Android")
  override fun getOpacity() = PixelFormat.TRANSLUCENT
}

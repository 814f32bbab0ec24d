/*
 * Turns a NohoRow's icon view into a Drawable and adjusts the row's value view. iconToDrawable
 * picks the first icon view present and either snapshots it into a bitmap at once or returns a
 * transparent placeholder wrapper. In the placeholder case a Listener, registered for pre-draw and
 * attach-state events, fills the wrapper with a snapshot once the view has a non-zero size and
 * then unregisters itself. The three value helpers each look up R.id.value and change one aspect
 * of its layout or text.
 */
package com.squareup.noho

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.GravityInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.util.findById

private val ICON_ID_BOX_OR_PICTURE = R.id.icon
private val ICON_ID_SIMPLE = R.id.simpleIcon
private val ICON_ID_TEXT = R.id.textIcon
/**
 * Lookup order for iconToDrawable: the first of these ids found in the row wins, so a view with
 * R.id.icon hides any simpleIcon or textIcon view.
 */
private val ICON_IDS = arrayOf(ICON_ID_BOX_OR_PICTURE, ICON_ID_SIMPLE, ICON_ID_TEXT)

/**
 * If an icon has been configured create a [Drawable] from the icon. An icon that is already
 * laid out is drawn directly, otherwise it is wrapped in a [DrawableWrapper] that is filled
 * in once the icon is about to be drawn.
 */
internal fun NohoRow.iconToDrawable(): Drawable? {
  // findViewById yields null for ids that are not present, so if none of the three exist the
  // result is null rather than a drawable.
  return ICON_IDS.asSequence().map { findViewById<View>(it) }.filterNotNull().firstOrNull()?.let { iconView ->
    when {
      // A view that is pending redraw or has no size is not snapshotted now: a zero width or
      // height cannot back a bitmap, and a dirty view would be captured before its next draw.
      iconView.isDirty -> {
        iconView.viewToDeferredDrawable()
      }

      iconView.height == 0 -> {
        iconView.viewToDeferredDrawable()
      }

      iconView.width == 0 -> {
        iconView.viewToDeferredDrawable()
      }

      else -> {
        iconView.viewToDrawable()
      }
    }
  }
}

/**
 * Renders the view's current look into an ARGB_8888 bitmap of its exact size; callers only reach
 * this with both dimensions above zero, so a 48x48 view gives a 48x48 bitmap.
 */
private fun View.viewToDrawable(): Drawable {
  val intrinsicWidth = width
  val intrinsicHeight = height
  val trackedIcon = Bitmap
      .createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
        Canvas(this)
            .also {
              draw(it)
            }
      }

  // The bounds match the bitmap, so the drawable covers exactly the snapshot's pixels, e.g. (0, 0,
  // 48, 48).
  return BitmapDrawable(context.resources, trackedIcon).apply {
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
  }
}

private fun View.viewToDeferredDrawable(): Drawable {
  // Until the view is drawn the wrapper delegates to a transparent color, so the returned drawable
  // shows nothing.
  val wrapper = DrawableWrapper(ColorDrawable(Color.TRANSPARENT))

  // One Listener serves both roles so that disconnect can remove the same instance from the tree
  // observer and from the attach listeners.
  with(Listener(this@viewToDeferredDrawable, wrapper)) {
    viewTreeObserver.addOnPreDrawListener(this)
    addOnAttachStateChangeListener(this)
  }

  return wrapper
}

private class Listener(
  private val view: View,
  private val wrapper: DrawableWrapper,
) : ViewTreeObserver.OnPreDrawListener,
    View.OnAttachStateChangeListener {

  /**
   * Always returns true, so no frame is cancelled; while a dimension is still zero it waits for a
   * later pre-draw, otherwise it snapshots the view into the wrapper and unregisters, so the
   * snapshot is taken once.
   */
  override fun onPreDraw(): Boolean = (view.width == 0 || view.height == 0) || view.viewToDrawable()
      .let { drawable ->
        wrapper.setDelegate(drawable)

        return@let disconnect().let { true }
      }

  override fun onViewAttachedToWindow(noop: View) = Unit

  /**
   * Detaching before a usable pre-draw unregisters the listener, leaving the wrapper on its
   * transparent placeholder.
   */
  override fun onViewDetachedFromWindow(noop: View) = disconnect()

  /**
   * Undoes both registrations made in viewToDeferredDrawable, through the view's current tree
   * observer.
   */
  private fun disconnect() {
    with(view) {
      viewTreeObserver.removeOnPreDrawListener(this@Listener)
      removeOnAttachStateChangeListener(this@Listener)
    }
  }
}

/**
 * Allow to customize the size of the [NohoRow]'s value.
 *
 * It's just percentages.
 */
fun NohoRow.constrainValueSize(percent: Float) {
  // Starts from a clone of the row's current constraints, so applying the set back changes only
  // the value's width.
  ConstraintSet().let { cs ->
    cs.clone(this)
    // Percent width only takes effect when the width is MATCH_CONSTRAINT; percent is a fraction of
    // the parent, so 0.4f on a 1000px row gives a 400px value.
    cs.constrainWidth(R.id.value, ConstraintSet.MATCH_CONSTRAINT)
    cs.constrainPercentWidth(R.id.value, percent)
    cs.applyTo(this)
  }
}

fun NohoRow.setMaxLinesForValue(
  maxLines: Int,
  truncateAt: TextUtils.TruncateAt
) {
  // Text beyond maxLines is cut at the place truncateAt names, e.g. END ellipsizes the end of the
  // last shown line.
  findById<TextView>(R.id.value).apply {
    this.maxLines = maxLines
    ellipsize = truncateAt
  }
}

fun NohoRow.setHorizontalGravityForValue(@GravityInt gravity: Int) {
  findById<TextView>(R.id.value).apply {
    // Replaces the value's whole gravity, so any vertical bits in the argument are applied as
    // well.
    this.gravity = gravity
  }
}

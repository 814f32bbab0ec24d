/*
 * Exercises NohoRow's layout helpers in Robolectric. The row is measured to an exact width and
 * laid out, and then the value text view's width, line limit, ellipsis and gravity are checked.
 * The icon is also turned into a drawable before and after layout and drawing.
 */
package com.squareup.noho

import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import com.squareup.sdk.mobilepayments.builder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NohoRowUtilsTest {
  private val row = NohoRow(RuntimeEnvironment.getApplication())

  /**
   * The width is exact and the height unspecified, so the row picks its own height before layout.
   */
  private fun layOut(width: Int) {
    row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    row.layout(0, 0, width, row.measuredHeight)
  }

  @Test fun valueTakesItsShareOfTheRow() {
    layOut(500)
    val value = row.findViewById<TextView>(R.id.value)!!
    val icon = row.findViewById<View>(R.id.icon)!!
    // Without a constraint, the value takes all the width the icon leaves.
    assertEquals(500 - icon.width, value.width)

    row.constrainValueSize(0.4f)
    layOut(500)
    // 0.4 of 500 is 200; the row is laid out again so the constraint applies.
    assertEquals(200, value.width)

    row.setMaxLinesForValue(2, TextUtils.TruncateAt.END)
    row.setHorizontalGravityForValue(android.view.Gravity.START)
    assertEquals(2, value.maxLines)
    assertEquals(TextUtils.TruncateAt.END, value.ellipsize)
    // Setting only the horizontal gravity leaves the vertical part at TOP.
    assertEquals(android.view.Gravity.START or android.view.Gravity.TOP, value.gravity)
  }

  @Test fun iconIsSnapshotOnceLaidOut() {
    // Before layout the icon comes back as a DrawableWrapper, not a bitmap.
    assertTrue(row.iconToDrawable() is DrawableWrapper)
    layOut(500)
    // Drawing clears the icon's dirty state, as the first frame does.
    row.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(500, row.height, android.graphics.Bitmap.Config.ARGB_8888)))
    val drawable = row.iconToDrawable()
    assertTrue(drawable is BitmapDrawable)
    // After drawing, the snapshot's bounds match the laid-out icon's width.
    assertEquals(row.findViewById<View>(R.id.icon)!!.width, drawable!!.bounds.width())
  }
}

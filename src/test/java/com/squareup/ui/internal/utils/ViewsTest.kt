/*
 * Checks that doOnceWhenAttached and doOnceWhenMeasured hold their blocks until the view is
 * attached or measured, and then run each block only once. Removing the view and adding it back
 * does not run a block again. Blocks added to a view that is already attached and measured run
 * straight away.
 */
package com.squareup.ui.internal.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

  @Test fun blocksWaitForAttachingAndMeasuringAndRunOnce() {
    val view = View(activity)
    var attached = 0
    var measured = 0
    view.doOnceWhenAttached { attached++ }
    view.doOnceWhenMeasured { measured++ }
    // Neither block runs while the view has no parent.
    assertEquals(0 to 0, attached to measured)

    val parent = FrameLayout(activity)
    activity.setContentView(parent)
    parent.addView(view, 40, 30)
    parent.removeView(view)
    // Adding the view back after removing it must not run the attach block a second time.
    parent.addView(view, 40, 30)
    assertEquals(1, attached)
    // Measuring and laying out the parent at 100 × 100 exactly is what runs the measured block.
    parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
    parent.layout(0, 0, 100, 100)
    assertEquals(1, measured)

    // Already attached and measured: the blocks run at once.
    view.doOnceWhenAttached { attached++ }
    view.doOnceWhenMeasured { measured++ }
    assertEquals(2 to 2, attached to measured)
  }
}

/*
 * Checks that SoftInputModeManager keeps a window's pushed adjust modes with the newest in force,
 * and restores the window's own mode once every push is popped.
 */
package com.squareup.compose.utilities

import android.app.Activity
import android.view.WindowManager.LayoutParams
import com.squareup.workflow.pos.SoftInputMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoftInputModeManagerTest {
  @Test fun theLastPushedModeWinsUntilPopped() {
    val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
    window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN or LayoutParams.SOFT_INPUT_ADJUST_PAN)

    val popResize = SoftInputModeManager.push(window, SoftInputMode.ADJUST_RESIZE)
    val popNothing = SoftInputModeManager.push(window, SoftInputMode.ADJUST_NOTHING)
    assertEquals(SoftInputMode.ADJUST_NOTHING, window.currentSoftInputMode)

    // Popping the older entry while a newer one remains leaves the newer mode in force.
    popResize()
    assertEquals(SoftInputMode.ADJUST_NOTHING, window.currentSoftInputMode)
    popNothing()
    // With both entries popped, the adjust mode set before the first push comes back.
    assertEquals(SoftInputMode.ADJUST_PAN, window.currentSoftInputMode)
    // The keyboard's visibility state is left as it was.
    assertEquals(LayoutParams.SOFT_INPUT_STATE_HIDDEN, window.attributes.softInputMode and LayoutParams.SOFT_INPUT_MASK_STATE)
  }
}

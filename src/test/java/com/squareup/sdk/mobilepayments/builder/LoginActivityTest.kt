package com.squareup.sdk.mobilepayments.builder

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
  @Test fun launcherActivityStarts() {
    val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    assertTrue(Launcher.screenText(activity.window.decorView).isNotEmpty())
  }
}

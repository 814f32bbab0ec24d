package com.squareup.container.inversion

import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow1.ui.ViewEnvironmentKey

/** The device's screen size in the view environment, which the root runners put there. */
object ScreenSizeKey : ViewEnvironmentKey<DeviceScreenSizeInfo>() {
  override val default: DeviceScreenSizeInfo
    get() = throw IllegalStateException("$ScreenSizeKey should have been provided by container.")
}

package com.squareup.util

/** The size class of the device's screen, from its smallest width in dp. */
data class DeviceScreenSizeInfo(val smallestWidthDp: Int) {
  /** A phone's screen; a tablet's is at least [TABLET_MIN_WIDTH_DP] wide both ways. */
  fun isPhone(): Boolean = smallestWidthDp < TABLET_MIN_WIDTH_DP

  companion object {
    const val TABLET_MIN_WIDTH_DP = 600
  }
}

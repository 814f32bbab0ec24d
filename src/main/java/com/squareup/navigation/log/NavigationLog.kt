package com.squareup.navigation.log

/** One navigation the app logs. */
sealed class NavigationLog {
  /** A screen was shown. */
  data class ScreenLog(val details: ScreenLogDetails) : NavigationLog()
}

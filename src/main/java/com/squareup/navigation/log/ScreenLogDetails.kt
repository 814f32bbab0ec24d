package com.squareup.navigation.log

/** What a navigation log says of the screen navigated to: its log name and its class. */
data class ScreenLogDetails(
  val screenName: String,
  val screenClassName: String,
) {
  /** A screen, key or rendering that names itself in navigation logs. */
  interface HasLogName {
    val screenLogName: String
  }

  companion object {
    /** The details of [screen], logged as [name]. */
    fun fromScreen(screen: Any, name: String): ScreenLogDetails =
      ScreenLogDetails(name, screen::class.java.name)
  }
}

package com.squareup.settingsv2

import androidx.annotation.DrawableRes

/**
 * Types of Settings Icon supported by the Setting Screen
 */
sealed interface SettingsIcon {

  /**
   * placeholder and error are drawable resource IDs, not messages or URLs.
   */
  data class UrlIcon(
    /** @property placeholder is a R.drawable for initial rendering before [url] is fetched. */
    val url: String,
    @DrawableRes val placeholder: Int,
    @DrawableRes val error: Int
  ) : SettingsIcon

  data class ResourceIcon(
    @DrawableRes val id: Int
  ) : SettingsIcon
}

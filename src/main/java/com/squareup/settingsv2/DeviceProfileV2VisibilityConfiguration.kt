package com.squareup.settingsv2

/**
 * For any [SettingsEntry] that is visible by default, but hidden in Device Profiles v2 by default.
 */
interface DeviceProfileV2VisibilityConfiguration {
  /**
   * Whether this [SettingsEntry] is visible in Device Profiles v2 by default.
   *
   * Return true for this value if this [SettingsEntry] should be visible in Settings by default.
   *
   * Return false for this value if this [SettingsEntry] is only useful for a subset of
   * merchants, or should be hidden by default.
   */
  fun isVisibleForDeviceProfilesV2(): Boolean = true
}

/*
 * Settings entry with only a title that can still opt out of Device Profiles v2 visibility.
 */
package com.squareup.settingsv2

import com.squareup.ui.model.resources.TextModel

abstract class HeaderEntry: SettingsEntry(), DeviceProfileV2VisibilityConfiguration {
  abstract val title: TextModel<String>
}

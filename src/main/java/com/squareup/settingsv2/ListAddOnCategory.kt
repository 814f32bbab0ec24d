/*
 * Add-on category whose contents are a plain list of settings entries.
 */
package com.squareup.settingsv2

abstract class ListAddOnCategory : AddOnCategory() {
  abstract val entries: List<SettingsEntry>
}

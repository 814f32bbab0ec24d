/*
 * Sealed kind of category that carries an icon; isHeader stays false unless a subclass overrides
 * it.
 */
package com.squareup.settingsv2

sealed class AddOnCategory : SettingsCategory() {
  abstract val icon: SettingsIcon
  open val isHeader = false
}

/*
 * Baseline category whose contents are a plain list of settings entries.
 */
package com.squareup.settingsv2

abstract class ListBaselineCategory : BaselineCategory() {
  abstract val entries: List<SettingsEntry>
}

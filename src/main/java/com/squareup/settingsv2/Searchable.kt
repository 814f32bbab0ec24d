package com.squareup.settingsv2

/**
 * [Searchable] items provide a list of [String] that will display the row for
 * that [SettingsEntry] from a search query that matches this list.
 */
interface Searchable {
  /**
   * A Tags value rather than a list, so tags can be resolved per context and country.
   */
  val tags: Tags
}

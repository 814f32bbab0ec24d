package com.squareup.settingsv2

/**
 * PageEntry defaults to NORMAL; DialogEntry must pick a style explicitly.
 */
enum class RowStyle {
  /**
   * Use the normal style for the row where text and icon should match the overall settings design.
   */
  NORMAL,

  /**
   * Use a dangerous style for the row where text and icon should be red in order to notify the user
   * that they are about to do something destructive.
   */
  DANGER,

  /**
   * Use a style that indicates a link to an external website.
   */
  LINK
}

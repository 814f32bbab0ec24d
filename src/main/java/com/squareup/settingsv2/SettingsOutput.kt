package com.squareup.settingsv2

/**
 * Fixed set of singleton results with no payload, so callers can match them exhaustively.
 */
sealed class SettingsOutput {
  object Exit : SettingsOutput()

  /**
   * Open navigation drawer.
   */
  object OpenDrawer : SettingsOutput()

  object InstallSuccess : SettingsOutput()
}

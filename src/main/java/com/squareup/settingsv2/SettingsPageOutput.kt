package com.squareup.settingsv2

import com.squareup.protos.client.ClientAction

/**
 * Closed set of page results where every case but InternalDeepLinkRequested is a payload-free
 * singleton and that case carries one ClientAction.
 */
sealed class SettingsPageOutput {
  object BackPressed : SettingsPageOutput()
  data class InternalDeepLinkRequested(val clientAction: ClientAction): SettingsPageOutput()
  object Exited : SettingsPageOutput()
  object CloseDialog : SettingsPageOutput()

  object InstallSuccess : SettingsPageOutput()
}

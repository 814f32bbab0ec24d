package com.squareup.settingsv2

import com.squareup.protos.client.ClientAction

/**
 * Wraps a single ClientAction; equality and hashing follow that action.
 */
data class SettingsInlineEntryOutput(val clientAction: ClientAction)

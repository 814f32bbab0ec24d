package com.squareup.settingsv2

import com.squareup.ui.model.resources.TextModel

/**
 * Use for a non-selectable row that enters a list such as a non-interactive row with a link icon.
 */
abstract class NonSelectableRowEntry : SettingsEntry() {
  abstract val title: TextModel<String>
  open val subtitle: TextModel<CharSequence>? = null
}

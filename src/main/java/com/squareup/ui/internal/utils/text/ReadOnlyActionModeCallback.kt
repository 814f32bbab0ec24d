package com.squareup.ui.internal.utils.text

import android.view.ActionMode
import android.view.Menu

/**
 * The text action mode of a read-only field: the [callback]'s menu without the items that would
 * change the text, so copy and select-all stay.
 */
internal class ReadOnlyActionModeCallback(
  private val callback: ActionMode.Callback,
) : ActionMode.Callback by callback {
  override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean =
    callback.onCreateActionMode(mode, menu).also { menu.removeEditItems() }

  override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean =
    callback.onPrepareActionMode(mode, menu).also { menu.removeEditItems() }

  private fun Menu.removeEditItems() {
    listOf(android.R.id.cut, android.R.id.paste, android.R.id.pasteAsPlainText, android.R.id.replaceText)
      .forEach { removeItem(it) }
  }
}

package com.squareup.ui.internal.utils.text

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Creates [ComposeEditTextView] instances and registers each new view with [state].
 */
private class EditTextViewFactory(
  private val viewScope: CoroutineScope,
  private val state: ComposeEditTextState
) : (Context) -> ComposeEditTextView {
  override fun invoke(context: Context): ComposeEditTextView {
    return ComposeEditTextView(
      context,
      viewScope
    ).apply {
      // Registered inside apply, so state already references the view by the time the factory
      // returns it.
      state.view = this
    }
  }
}

package com.squareup.ui.internal.utils.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeOptions

/**
 * Updates existing [ComposeEditTextView] instances.
 */
private class EditTextViewConfigurer(
  private val editable: SnapshotStateEditable,
  private val enabled: Boolean,
  private val readOnly: Boolean,
  private val imeOptions: ImeOptions,
  private val keyboardActions: KeyboardActions,
  private val interactionSource: MutableInteractionSource,
  private val textStyle: TextStyle,
  private val fontFamilyResolver: FontFamily.Resolver
) : (ComposeEditTextView) -> Unit {
  /**
   * Every setting is reapplied on each call, so the existing view always ends up matching this
   * configurer's values.
   */
  override fun invoke(view: ComposeEditTextView) {
    view.apply {
      updateEditable(editable)
      /**
       * This need to be false in order for the editText to be
       * able to support multiline
       */
      isSingleLine = false
      setEnabled(enabled)
      isReadOnly = readOnly
      // The qualifier is needed because inside apply a bare imeOptions would resolve to the view's
      // own imeOptions property first.
      setComposeImeOptions(this@EditTextViewConfigurer.imeOptions)
      setKeyboardActions(keyboardActions)
      setInteractionSource(interactionSource)
      setTextStyle(textStyle)
      setFontFamilyResolver(fontFamilyResolver)
    }
  }
}

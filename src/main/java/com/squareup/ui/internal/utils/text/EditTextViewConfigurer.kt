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
      // The qualifiers are needed because inside apply a bare name would resolve to the view's
      // own property of that name first.
      readOnly = this@EditTextViewConfigurer.readOnly
      composeImeOptions = this@EditTextViewConfigurer.imeOptions
      keyboardActions = this@EditTextViewConfigurer.keyboardActions
      interactionSource = this@EditTextViewConfigurer.interactionSource
      textStyle = this@EditTextViewConfigurer.textStyle
      fontFamilyResolver = this@EditTextViewConfigurer.fontFamilyResolver
    }
  }
}

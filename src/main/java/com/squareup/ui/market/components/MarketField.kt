/*
 * Draws a single-line text field: BasicTextField handles editing and focus, and its decoration box
 * paints the container, border, placeholder and slots around the inner text. Focus is read from
 * the shared interactionSource, so a caller that passes its own source sees the same focus state
 * that recolours the border. The field keeps no text state of its own. Each edit goes out through
 * onValueChange and shows only after the caller passes the new value back in.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.graphics.withAlpha
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/**
 * A one-line text field in a bordered box, with a [placeholder] while empty and optional content
 * [before] and [after] the text. Its border takes the pressed colour while focused. The text shows
 * through [visualTransformation], e.g. masked for a password.
 */
@Composable
internal fun MarketField(
  value: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  placeholder: String,
  style: MarketFieldStyle,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  visualTransformation: VisualTransformation = VisualTransformation.None,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  before: (@Composable () -> Unit)? = null,
  after: (@Composable () -> Unit)? = null,
) {
  // Read as state, so a focus change recomposes the field and the border colour below follows it.
  val focused = interactionSource.collectIsFocusedAsState().value
  // The background and the border share this one shape, so their corners line up.
  val shape = RoundedCornerShape(style.container.cornerRadius.toComposeDp())
  // A disabled field uses the style's own text colour at 30% alpha rather than a separate disabled
  // colour; a fully opaque colour ends up at alpha 0.3. The placeholder below uses
  // placeholderColor and is not dimmed this way.
  val textColor = style.textColor.let { if (enabled) it else it.withAlpha(0.3f) }.toComposeColor()
  BasicTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    enabled = enabled,
    readOnly = readOnly,
    singleLine = true,
    textStyle = style.textStyle.toComposeTextStyle(textColor),
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    visualTransformation = visualTransformation,
    interactionSource = interactionSource,
    decorationBox = { innerTextField ->
      Row(
        Modifier
          .background(style.container.background.normal.toComposeColor(), shape)
          .border(
            1.dp,
            (if (focused) style.borderColor.pressed else style.borderColor.normal).toComposeColor(),
            shape,
          )
          .padding(style.padding.toComposeDp()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        before?.invoke()
        // The slots take only the width they need, and this weighted box takes whatever width is
        // left between them.
        Box(Modifier.weight(1f)) {
          // The check uses the raw value, not the transformed text. The placeholder is drawn in
          // the same box as the inner text field, so both start at the same spot and the text
          // draws over it.
          if (value.text.isEmpty()) {
            androidx.compose.foundation.text.BasicText(
              placeholder,
              style = style.textStyle.toComposeTextStyle(style.placeholderColor.toComposeColor()),
            )
          }
          // This is the editable text itself. It must be called exactly once inside the decoration
          // box.
          innerTextField()
        }
        after?.invoke()
      }
    },
  )
}

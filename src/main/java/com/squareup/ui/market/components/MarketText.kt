/*
 * Renders a TextValue as one BasicText in a label style. The text is made tappable only when the
 * value carries an onClick and the text is enabled. The last layout from onTextLayout is kept in
 * remembered state so the tap handler can turn a pointer position into a character offset; a tap
 * before the first layout does nothing. The String overload wraps the text in an AnnotatedString
 * and passes every other argument through unchanged.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/** The current stylesheet's label style of [type]. */
@Composable
@ReadOnlyComposable
internal fun labelStyle(type: MarketLabelType): MarketLabelStyle =
  MarketContext.marketStylesheet().textStyles.getValue(type)

/**
 * Draws [value] in [style]. A tap on a value with an `onClick` hands it the string annotations
 * under the tapped character.
 */
@Composable
internal fun MarketText(
  value: TextValue,
  style: MarketLabelStyle,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  textAlign: TextAlign = TextAlign.Unspecified,
) {
  val onClick = value.onClick
  // Written by onTextLayout after each layout and read by the tap handler.
  var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
  // Disabled text uses the style's separate disabled state colour, not an alpha of the normal one.
  val color = (if (enabled) style.textColor.normal else style.textColor.disabled).toComposeColor()
  BasicText(
    text = value.value,
    modifier = if (onClick == null || !enabled) modifier else modifier.pointerInput(value) {
      detectTapGestures { position ->
        val offset = layout?.getOffsetForPosition(position) ?: return@detectTapGestures
        // The range from offset to offset + 1 picks the annotations that cover the tapped
        // character. For example, a tap on the fifth character (offset 4) collects every
        // annotation spanning index 4. The list may be empty.
        onClick(value.value.getStringAnnotations(offset, offset + 1))
      }
    },
    style = style.textStyle.toComposeTextStyle(color).copy(textAlign = textAlign),
    onTextLayout = { layout = it },
  )
}

@Composable
internal fun MarketText(
  text: String,
  style: MarketLabelStyle,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  textAlign: TextAlign = TextAlign.Unspecified,
) = MarketText(TextValue(AnnotatedString(text)), style, modifier, enabled, textAlign)

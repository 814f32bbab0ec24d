/*
 * Builds a remembered MarketRichTextState for Compose from either an HTML string or a RichText
 * value. The HTML overload parses its input with RichText.fromHtml and delegates to the RichText
 * overload. By default the config comes from the stylesheet's rich text area style, which supplies
 * the bullet indent, link color and a memoized text area height read through composition locals.
 */
package com.squareup.ui.market.text.richtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import com.squareup.ui.market.components.MemoizedLineHeightCalculator
import com.squareup.ui.market.components.emptyTextReplacement
import com.squareup.ui.market.components.richTextAreaStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaStyle
import com.squareup.ui.market.dimension.toComposeSp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/**
 * The HTML is parsed again on every recomposition, but the result only takes effect when the
 * remembered state is rebuilt.
 */
@Composable
fun rememberMarketRichTextState(
  html: String,
  config: RichTextStateConfig = MarketContext.marketStylesheet().richTextAreaStyle().toConfig()
) = rememberMarketRichTextState(
  richText = RichText.fromHtml(html),
  config = config
)

@Composable
fun rememberMarketRichTextState(
  richText: RichText,
  config: RichTextStateConfig = MarketContext.marketStylesheet().richTextAreaStyle().toConfig()
): MarketRichTextState {
  // This scope is tied to the composition and is handed to the state.
  val coroutineScope = rememberCoroutineScope()
  // Keyed on config alone: a new richText with an equal config returns the existing state, while a
  // changed config creates a fresh state from the current richText.
  return remember(config) {
    MarketRichTextState(richText = richText, config = config, coroutineScope = coroutineScope)
  }
}

@Composable
private fun MarketRichTextAreaStyle.toConfig(): RichTextStateConfig {
  // Remembered so the line height calculation is memoized across recompositions.
  val memoizedTextAreaHeight = remember { MemoizedLineHeightCalculator() }

  val indent = richTextStyle.bulletIndent.toComposeSp()
  val linkColor = richTextStyle.linkTextColor.toComposeColor()
  val textStyle = textAreaStyle.textFieldStyle.fieldStyle.textStyle.toComposeTextStyle(Color.Black)
  // The text area height is measured for textAreaStyle.lines lines using the current layout
  // direction, density and font resolver.
  return RichTextStateConfig(
    indentLength = indent,
    linkColor = linkColor,
    textAreaHeight = memoizedTextAreaHeight.getLineHeight(
      textStyle = textStyle,
      layoutDirection = LocalLayoutDirection.current,
      density = LocalDensity.current,
      fontFamilyResolver = LocalFontFamilyResolver.current,
      textReplacement = emptyTextReplacement,
      lines = textAreaStyle.lines
    )
  )
}

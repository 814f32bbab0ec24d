package com.squareup.ui.market.components

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/** The text a field measures its lines with while it holds no text of its own. */
const val emptyTextReplacement: String = " "

/**
 * Measures the height of a number of text lines, and keeps the last answer until an input
 * changes, since a field asks on every layout. Line height does not depend on the layout
 * direction, but a new direction still counts as a new input.
 */
class MemoizedLineHeightCalculator {
  private var lastInputs: List<Any>? = null
  private var lastHeight: Dp = Dp.Unspecified

  fun getLineHeight(
    textStyle: TextStyle,
    layoutDirection: LayoutDirection,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    textReplacement: String,
    lines: Int,
  ): Dp {
    val inputs = listOf(textStyle, layoutDirection, density, fontFamilyResolver, textReplacement, lines)
    if (inputs != lastInputs) {
      val paragraph = Paragraph(
        text = List(lines) { textReplacement }.joinToString("\n"),
        style = textStyle,
        constraints = Constraints(),
        density = density,
        fontFamilyResolver = fontFamilyResolver,
      )
      lastHeight = with(density) { paragraph.height.toDp() }
      lastInputs = inputs
    }
    return lastHeight
  }
}

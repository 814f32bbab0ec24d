package com.squareup.ui.market.text.richtext

import android.text.Html
import kotlinx.collections.immutable.ImmutableList

/**
 * A text without newlines and the formatting [elements] over it. An element's range runs from
 * [ElementRange.start] up to, not including, [ElementRange.end], as the span
 * conversions of [MarketRichTextState] read and write it; a line break is an empty range at
 * the index where the newline goes.
 */
data class RichText(
  val text: String,
  val elements: ImmutableList<ElementRange>,
) {
  /** A formatting element of a [RichText]. */
  sealed class ElementRange {
    abstract val start: Int
    abstract val end: Int

    data class Bold(override val start: Int, override val end: Int) : ElementRange()

    data class Italics(override val start: Int, override val end: Int) : ElementRange()

    data class Underline(override val start: Int, override val end: Int) : ElementRange()

    data class Link(
      override val start: Int,
      override val end: Int,
      val link: String,
    ) : ElementRange()

    data class LineBreak(override val start: Int, override val end: Int) : ElementRange()

    data class Paragraph(override val start: Int, override val end: Int) : ElementRange()
  }

  companion object {
    /**
     * Reads bold (`b`, `strong`), italic (`i`, `em`), underlined (`u`) and linked (`a href`)
     * text and line and paragraph breaks from [html]; other tags keep only their text.
     */
    fun fromHtml(html: String): RichText =
      Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).trimEnd('\n').let {
        android.text.SpannableStringBuilder(it).toRichText()
      }
  }
}

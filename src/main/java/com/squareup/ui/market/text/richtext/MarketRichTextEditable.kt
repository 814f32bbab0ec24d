package com.squareup.ui.market.text.richtext

import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.TextRange
import com.squareup.ui.internal.utils.text.SnapshotStateEditable
import com.squareup.ui.market.text.richtext.RichText.ElementRange
import kotlinx.collections.immutable.toImmutableList

/**
 * Returns the currently selected link element if it exists.
 */
internal val Editable.selectedLinkElement: ElementRange.Link?
  get() = currentLinkSpan?.let { span ->
    ElementRange.Link(
      start = getSpanStart(span),
      end = getSpanEnd(span),
      link = span.url
    )
  }

/**
 * Sets a [ElementRange.Link] on the given range, replacing any links already in it.
 */
internal fun Editable.setLink(link: ElementRange.Link) {
  val range = TextRange(link.start, link.end)
  // Existing links are removed first so the new link never overlaps another URLSpan.
  removeLinksInRange(range)
  setLinkSpan(URLSpan(link.link), range)
}

/**
 * Removes all links in the given range.
 */
internal fun Editable.removeLinksInRange(range: TextRange) {
  // Any span overlapping the range is removed whole, including any part outside the range.
  getSpans(range.min, range.max, URLSpan::class.java)
    .forEach { span ->
      removeSpan(span)
    }
}

/**
 * The link span overlapping or adjacent to the current selection, or null if none found.
 */
private val Editable.currentLinkSpan: URLSpan?
  get() {
    val range = selection
    // The search is widened by one on each side and clamped to [0, length], so a caret right
    // before or after a link still finds it (caret at 5 searches 4..6).
    val searchRangeStart = (range.min - 1).coerceAtLeast(0)
    val searchRangeEnd = (range.max + 1).coerceAtMost(length)
    val linkSpans = getSpans(searchRangeStart, searchRangeEnd, URLSpan::class.java)
    // If several links match, only the first span returned is used.
    return linkSpans.firstOrNull()
  }

/**
 * Convert the given [RichText] and its elements into a [SnapshotStateEditable] instance.
 *
 * Note: the content and its elements are not validated and it is the callers responsibility
 * to ensure they are valid otherwise exceptions may occur.
 *
 * @return a [SnapshotStateEditable] instance containing the rich text content and its elements.
 */
internal fun RichText.toSnapshotStateEditable(): SnapshotStateEditable =
  SnapshotStateEditable().apply {
    // The text is appended before any span is set, so span indices fall inside its bounds.
    append(text)

    // Tracks forced line breaks and paragraph delimiters so that the new lines can be
    // recreated after the spans are added.
    val lineBreaks = LineBreakComputer()

    // Element indices are positions in text without newlines, so newlines are inserted only after
    // every span is set.
    elements.forEach { element ->
      val range = TextRange(element.start, element.end)
      when (element) {
        is ElementRange.Bold -> setFormatSpan(StyleSpan(Typeface.BOLD), range)
        is ElementRange.Italics -> setFormatSpan(StyleSpan(Typeface.ITALIC), range)
        is ElementRange.Underline -> setFormatSpan(UnderlineSpan(), range)
        is ElementRange.Link -> setLinkSpan(URLSpan(element.link), range)
        is ElementRange.LineBreak -> {
          // A line break must have the same start and end index.
          check(range.collapsed)
          lineBreaks.addForcedLineBreak(range.start)
        }
        is ElementRange.Paragraph -> lineBreaks.setParagraphDelimiters(range)
        // Other elements are not turned into spans.
        else -> Unit
      }
    }

    // Add back in any line breaks at the relevant indexes
    lineBreaks.insertNewLines(this)
  }

/**
 * Converts this [Spanned] char sequence, which may contain a combination
 * of android spans, into a [RichText] type with main [RichText.text] and
 * its accompanying [RichText.elements].
 *
 * New lines are removed from the text and tracked as [ElementRange.LineBreak] elements.
 *
 * Only [StyleSpan], [UnderlineSpan] and [URLSpan] android span types are processed and
 * converted into [RichText.elements]. All other spans are ignored.
 */
internal fun Spanned.toRichText(): RichText {
  val elements = mutableListOf<ElementRange>()
  // First strip away any line breaks and track their indexes
  val sourceWithoutNewlines = SpannableStringBuilder(this).apply {
    // Each newline is deleted and its index recorded in the stripped text, so "a\nb\nc" becomes
    // "abc" with line breaks at 1 and 2.
    var lineBreakIndex = indexOf('\n')
    while (lineBreakIndex != -1) {
      delete(lineBreakIndex, lineBreakIndex + 1)
      elements.add(ElementRange.LineBreak(lineBreakIndex, lineBreakIndex))
      // The search resumes at the same index because deleting the newline shifted the following
      // text left by one.
      lineBreakIndex = indexOf('\n', lineBreakIndex)
    }
  }
  sourceWithoutNewlines
    .getSpans(0, sourceWithoutNewlines.length, CharacterStyle::class.java)
    .forEach { span ->
      val range = TextRange(
        sourceWithoutNewlines.getSpanStart(span),
        sourceWithoutNewlines.getSpanEnd(span)
      )
      // Zero-length spans are dropped, so they produce no elements.
      if (range.start != range.end) {
        // getUnderlying returns the wrapped style when a span wraps another, and otherwise the
        // span itself.
        when (val underlying = span.underlying) {
          is StyleSpan -> {
            // Style is a bit mask, so one bold-italic span yields both a Bold and an Italics
            // element over the same range.
            if ((underlying.style and Typeface.BOLD) != 0) {
              elements.add(ElementRange.Bold(range.start, range.end))
            }
            if ((underlying.style and Typeface.ITALIC) != 0) {
              elements.add(ElementRange.Italics(range.start, range.end))
            }
          }
          is UnderlineSpan -> {
            elements.add(ElementRange.Underline(range.start, range.end))
          }
          is URLSpan -> {
            elements.add(ElementRange.Link(range.start, range.end, link = underlying.url))
          }
        }
      }
    }

  return RichText(sourceWithoutNewlines.toString(), elements.toImmutableList())
}

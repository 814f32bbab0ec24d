package com.squareup.ui.market.text.richtext

import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.TextRange

public var Editable.selection: TextRange
  get() {
    // getSelectionStart returns -1 when there is no selection, so that case reads as the empty
    // range at 0.
    val start = Selection.getSelectionStart(this).coerceAtLeast(0)
    val end = Selection.getSelectionEnd(this).coerceAtLeast(0)
    return TextRange(minOf(start, end), maxOf(start, end))
  }
  set(value) {
    Selection.setSelection(this as Spannable, value.start, value.end)
  }

public fun Editable.getFormatOfSelection(): FormatFlags {
  val range = selection
  var bold = false
  var italic = false
  var underline = false
  var link = false
  // When the selection is collapsed, this also picks up spans that end or start at the cursor.
  getTypedSpansInRange<Any>(range)
      .forEach { span ->
        // Using the boolean checks and not just putting stuff here means we correctly support
        // overlapping formatting.
        if (span is StyleSpan) {
          // A StyleSpan with Typeface.BOLD_ITALIC sets neither flag here.
          if (span.style == Typeface.BOLD) bold = true
          if (span.style == Typeface.ITALIC) italic = true
        } else if (span is UnderlineSpan) {
          underline = true
        } else if (span is URLSpan) {
          link = true
        }
      }
  return FormatFlags(
      isBold = bold,
      isItalic = italic,
      isUnderline = underline,
      isLink = link
  )
}

public fun Editable.toggleBoldOnSelection() {
  toggleSpanOnSelection(
      spanFactory = { StyleSpan(Typeface.BOLD) },
      isSameSpanType = { span ->
        span is StyleSpan && span.style == Typeface.BOLD
      }
  )
}

public fun Editable.toggleItalicOnSelection() {
  toggleSpanOnSelection(
      spanFactory = { StyleSpan(Typeface.ITALIC) },
      isSameSpanType = { span ->
        span is StyleSpan && span.style == Typeface.ITALIC
      }
  )
}

public fun Editable.toggleUnderlineOnSelection() {
  toggleSpanOnSelection(
      spanFactory = ::UnderlineSpan,
      isSameSpanType = { span ->
        span is UnderlineSpan
      }
  )
}

public fun Editable.clearFormattingFromSelection() {
  val rangeToClear = selection
  if (rangeToClear.length == 0) return

  // Every span in the text is visited. Spans that lie outside the cleared range match no case and
  // are left unchanged.
  forEachSpan<CharacterStyle> { span, spanRange ->
    if (span is URLSpan) {
      // A link that reaches into the cleared range is removed whole.
      if (spanRange.intersects(rangeToClear)) removeSpan(span)
    } else if (isFormatSpan(span)) {
      // Decide which spans to delete, truncate, split, or leave alone.
      val contains = rangeToClear.contains(spanRange.start)
      // True when the span ends inside the cleared range. Example: clearing 5..10 with a span at
      // 2..7 truncates the span to 2..5.
      val overlaps = spanRange.end > rangeToClear.start && spanRange.end <= rangeToClear.end
      when {
        // This case must come before the contains and overlaps cases, because a span lying wholly
        // inside the range also satisfies them.
        spanRange.start >= rangeToClear.start && spanRange.end <= rangeToClear.end -> {
          // The entire span is within the range we're clearing.
          // Delete the span.
          removeSpan(span)
        }
        // Example: a span at 0..20 with 5..10 cleared becomes spans at 0..5 and 10..20.
        spanRange.start < rangeToClear.start && spanRange.end > rangeToClear.end -> {
          // We need to split the formatting span into two.
          // Truncate the existing span.
          setFormatSpan(span, spanRange.start, rangeToClear.start)
          // Create a copy of the span and set it over the end range.
          val spanCopy = if (span is StyleSpan) StyleSpan(span.style) else UnderlineSpan()
          setFormatSpan(spanCopy, rangeToClear.end, spanRange.end)
        }
        // TextRange.contains includes the start and excludes the end. Example: clearing 5..10 with
        // a span at 7..15 moves the span to 10..15.
        contains -> {
          // The start of this span is inside the target range.
          // Move the span start to the end of the target range.
          setFormatSpan(span, rangeToClear.end, spanRange.end)
        }
        overlaps -> {
          // The end of this span is inside the target range.
          // Truncate the span at the beginning of the target range.
          setFormatSpan(span, spanRange.start, rangeToClear.start)
        }
      }
    }
  }
}

private fun Editable.toggleSpanOnSelection(
  spanFactory: () -> CharacterStyle,
  isSameSpanType: (CharacterStyle) -> Boolean
) {
  val rangeToApply = selection
  // A collapsed selection changes nothing.
  if (rangeToApply.length == 0) return

  // We look for spans that overlap the selection range or are adjacent to it by a single
  // character, so that adjacent spans can be coalesced.
  val overlappingSpans = getSpansOverlappingOrAdjacentTo<CharacterStyle>(rangeToApply)
      .filter(isSameSpanType)
  when {
    overlappingSpans.isEmpty() -> {
      // If there are no existing spans that can be coalesced with this new selection, simply
      // apply a new span.
      setFormatSpan(spanFactory(), rangeToApply)
    }
    overlappingSpans.size == 1 && fullyOverlaps(overlappingSpans.first(), rangeToApply) -> {
      // The selection range is entirely contained in a previous span, so treat calling this
      // function as a toggle to disable the formatting span.
      val overlappingSpanRange = overlappingSpans.first()
          .let { span ->
            TextRange(getSpanStart(span), getSpanEnd(span))
          }

      // Remove the existing span, then re-set whatever portion didn't overlap the selection
      // range.
      removeSpan(overlappingSpans.first())

      // Example: with a span at 0..10 and selection 3..5, the span is replaced by spans at 0..3
      // and 5..10.
      if (overlappingSpanRange.start < rangeToApply.start) {
        setFormatSpan(spanFactory(), overlappingSpanRange.start, rangeToApply.start)
      }
      if (rangeToApply.end < overlappingSpanRange.end) {
        setFormatSpan(spanFactory(), rangeToApply.end, overlappingSpanRange.end)
      }
    }
    else -> {
      // One or more spans of the same type exist that combine with the selection range. We add
      // a new span over the _entire_ range, so that the formatting toggles on even if it's not
      // entirely consistent over the original range.
      var combinedStart = rangeToApply.start
      var combinedEnd = rangeToApply.end
      // Example: with selection 4..6 and spans at 0..4 and 6..9, the spans are replaced by a
      // single span at 0..9.
      overlappingSpans.forEach { span ->
        combinedStart = minOf(combinedStart, getSpanStart(span))
        combinedEnd = maxOf(combinedEnd, getSpanEnd(span))
        removeSpan(span)
      }

      setFormatSpan(spanFactory(), combinedStart, combinedEnd)
    }
  }
}

public fun Editable.setFormatSpan(
  span: CharacterStyle,
  range: TextRange
) {
  // Using min and max keeps start <= end even for a reversed TextRange, which setSpan requires.
  setFormatSpan(span, start = range.min, end = range.max)
}

public fun Editable.setLinkSpan(
  span: URLSpan,
  range: TextRange
) {
  setLinkSpan(span, start = range.min, end = range.max)
}

public fun Editable.setFormatSpan(
  span: CharacterStyle,
  start: Int,
  end: Int
) {
  setSpan(
      span, start, end,
      // Text typed right after the span takes on its formatting.
      Spanned.SPAN_EXCLUSIVE_INCLUSIVE
  )
}

public fun Editable.setLinkSpan(
  span: URLSpan,
  start: Int,
  end: Int
) {
  setSpan(
      span, start, end,
      // If typing happens right before a link, don't include the newly typed text in the link.
      // If typing happens right after the link, don't include it.
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
  )
}

@Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
public inline fun <reified T : Any> Spanned.forEachSpan(
  range: TextRange = TextRange(0, length),
  block: (T, TextRange) -> Unit
) {
  forEachSpanOfType(T::class.java, range) { span, spanRange ->
    block(span as T, spanRange)
  }
}

/**
 * Returns all spans that overlap [range], including ones that only touch the [range] start or
 * end.
 */
public inline fun <reified T : Any> Spanned.getSpansOverlappingOrAdjacentTo(range: TextRange): Array<out T> {
  // Widening by one on each side finds spans that end at range.min or start at range.max, which
  // getSpans leaves out for a non-empty query. The widened range is clamped to 0..length.
  val expandedRange = TextRange(
      start = (range.min - 1).coerceAtLeast(0),
      end = (range.max + 1).coerceAtMost(length)
  )
  return getSpans(expandedRange.start, expandedRange.end, T::class.java)
}

/**
 * Only bold, italic and underline count here, so other styles survive clearing.
 */
private fun isFormatSpan(span: Any): Boolean = when (span) {
  is UnderlineSpan -> true
  is StyleSpan -> span.style == Typeface.BOLD || span.style == Typeface.ITALIC
  else -> false
}

private inline fun <reified T : Any> Spanned.getTypedSpansInRange(range: TextRange): Array<out T> {
  @Suppress("UNCHECKED_CAST")
  return getSpansInRange(range, T::class.java) as Array<out T>
}

private fun Spanned.getSpansInRange(
  range: TextRange,
  spanType: Class<out Any> = Any::class.java
): Array<out Any> {
  return getSpans(range.min, range.max, spanType)
}

@PublishedApi internal inline fun Spanned.forEachSpanOfType(
  type: Class<*>,
  range: TextRange = TextRange(0, length),
  block: (Any, TextRange) -> Unit
) {
  getSpans(range.min, range.max, type)
      .forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        block(span!!, TextRange(start, end))
      }
}

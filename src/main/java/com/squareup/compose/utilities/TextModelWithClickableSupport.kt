package com.squareup.compose.utilities

import android.content.Context
import android.text.style.ClickableSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.core.text.toSpanned
import com.squareup.ui.ClickableTextModel
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.TextModel

/**
 * Annotation tags and handler-map keys share this format, so a tapped range finds its handler by
 * index, e.g. "clickable-range-0".
 */
private const val CLICKABLE_TAG_FORMAT = "clickable-range-%s"
/**
 * Captures the lowercase key inside braces, e.g. "{learn_more}" yields "learn_more".
 */
private val phraseKeyRegex = Regex("\\{([a-z_]+)\\}")

/**
 * Converts TextModel to a TextValue instance that provides support for clickable text.
 *
 * @param spanStyle
 *   a [SpanStyle] object that is applied on clickable texts.
 */
@Composable
fun <T : CharSequence> TextModel<T>.toTextValueSupportingClickableText(
  spanStyle: SpanStyle
): TextValue {
  val context = LocalContext.current
  // Keyed on the model only, so the text and handlers are rebuilt when the model changes, not on
  // each recomposition.
  return remember(this) {
    val clickHandlerMap = this.getClickHandlers(context)
    val annotatedString = this.toAnnotatedStringWithClickableSpans(context, spanStyle)

    // Without handlers the text is returned with no click callback.
    if (clickHandlerMap.isNotEmpty()) {
      TextValue(
        value = annotatedString,
        onClick = { ranges ->
          ranges.forEach { range ->
            clickHandlerMap[range.tag]?.invoke()
          }
        }
      )
    } else {
      TextValue(annotatedString)
    }
  }
}

/**
 * Converts a TextModel to a local AnnotatedString, with styling
 * and tagging specific to any nested ClickableTextModel instances.
 *
 */
fun <T: CharSequence> TextModel<T>.toAnnotatedStringWithClickableSpans(
  context: Context,
  clickableSpanStyle: SpanStyle
) : AnnotatedString {
  val evaluatedText = evaluate(context)
  val spannedString = evaluatedText.toSpanned()

  val builder = AnnotatedString.Builder()
  builder.append(evaluatedText)

  // After the append, the builder's length equals the text length, so this covers every clickable
  // span.
  val clickableSpans = spannedString.getSpans(0, builder.length, ClickableSpan::class.java)
  clickableSpans.forEachIndexed { index, span ->
    val start = spannedString.getSpanStart(span)
    val end = spannedString.getSpanEnd(span)

    // A span that is not attached reports -1; such spans are skipped.
    if (start != -1 && end != -1) {
      builder.addStyle(clickableSpanStyle, start, end)
      // The index here must line up with the index used in getClickHandlers for the tap to reach a
      // handler.
      builder.addStringAnnotation(
        CLICKABLE_TAG_FORMAT.format(index),
        spannedString.subSequence(start, end).toString(),
        start,
        end
      )
    }
  }

  return builder.toAnnotatedString()
}

/**
 * Gets click handlers from TextModel instances. The key of each entry
 * is a unique identifier and the value is the onClick handler.
 */
@Suppress("UNCHECKED_CAST")
fun <T: CharSequence> TextModel<T>.getClickHandlers(
  context: Context
): Map<String, () -> Unit> {
  return when (this) {
    is PhraseModel -> {
      // Keys whose value is not a ClickableTextModel are dropped before indexing, so indexes count
      // only clickable entries.
      phraseKeyRegex
        .findAll(pattern.evaluate(context))
        .map { matchResult -> matchResult.groupValues[1] }
        .mapNotNull { get(it) as? ClickableTextModel }
        .mapIndexed { index, clickableText ->
          CLICKABLE_TAG_FORMAT.format(index) to clickableText.onClick
        }
        .toMap()
    }

    is ClickableTextModel -> {
      // A lone clickable model gets the same index-0 tag as its single annotated range.
      mapOf(CLICKABLE_TAG_FORMAT.format(0) to onClick)
    }

    else -> emptyMap()
  }
}

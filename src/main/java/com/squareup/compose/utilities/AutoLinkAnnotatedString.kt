package com.squareup.compose.utilities

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

fun createAutoLinkAnnotatedString(
  text: String,
  linkStyle: SpanStyle
) = AnnotatedString.Builder().apply {
  // Text goes in first so match offsets line up with builder positions.
  append(text)
  addAnnotationsForUrls(text, linkStyle)
}.toAnnotatedString()

fun AnnotatedString.Builder.addAnnotationsForUrls(
  text: String,
  linkStyle: SpanStyle
) {
  // range.last is inclusive, so end adds 1: a match at 4..10 gets spans over 4 until 11.
  URL_REGEX.findAll(text).forEach { result ->
    addStyle(
      style = linkStyle,
      start = result.range.first,
      end = result.range.last + 1
    )
    addStringAnnotation(
      tag = "URL",
      annotation = result.value,
      start = result.range.first,
      end = result.range.last + 1
    )
  }
}

// The part after the last dot of the host starts with a letter, so numbers such as 3.50 are not
// taken for links.
private val URL_REGEX =
  Regex("([a-zA-Z]+://)?([.a-zA-Z0-9]+)(\\.[a-zA-Z][_\\-a-zA-Z0-9]*)([._/\\-\$a-zA-Z0-9?&=:]+)?")

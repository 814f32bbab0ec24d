package com.squareup.ui

import android.content.Context
import android.text.SpannableStringBuilder

/**
 * The pattern of this data with its link in place of the pattern's key, and each put value in
 * place of its own `{key}`.
 */
fun LinkSpanData.format(context: Context): CharSequence {
  val text = SpannableStringBuilder(
    LinkSpan.Builder(context)
      .pattern(pattern.patternId, pattern.key)
      .clickableText(pattern.clickableTextId)
      .url(pattern.urlId)
      .asSpannable(),
  )
  put.forEach { (key, value) ->
    val start = text.indexOf("{$key}")
    if (start >= 0) text.replace(start, start + key.length + 2, value)
  }
  return text
}

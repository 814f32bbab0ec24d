/*
 * Builds a spannable link to a URL from a text model, colored with the given color resource. The
 * secondary constructor wraps a literal string in FixedText.
 */
package com.squareup.ui

import android.content.Context
import android.text.Spannable
import androidx.annotation.ColorRes
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.TextModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class FixedTextLinkSpanModel(
  val clickableText: TextModel<String>,
  val url: String,
  @ColorRes val linkColor: Int = LinkSpan.DEFAULT_COLOR_ID,
  val shouldReplaceWhitespaceWithNBSP: Boolean = true
): TextModel<Spannable> {
  constructor(
    clickableText: String,
    url: String,
    @ColorRes linkColor: Int = LinkSpan.DEFAULT_COLOR_ID,
    shouldReplaceWhitespaceWithNBSP: Boolean = true
  ) : this(FixedText(clickableText), url, linkColor, shouldReplaceWhitespaceWithNBSP)

  override fun evaluate(context: Context): Spannable {
    return LinkSpan.Builder(context).apply {
      val clickableTextString = clickableText.evaluate(context)
      // The flag picks which builder method receives the evaluated text: clickableText when true,
      // clickableTextNoNBSP otherwise.
      when (shouldReplaceWhitespaceWithNBSP) {
        true -> clickableText(clickableTextString)
        else -> clickableTextNoNBSP(clickableTextString)
      }
    }
      .url(url)
      .linkColor(linkColor)
      .asSpannable()
  }
}

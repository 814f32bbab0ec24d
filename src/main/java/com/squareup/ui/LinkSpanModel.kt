package com.squareup.ui

import android.content.Context
import android.text.Spannable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.squareup.ui.model.resources.TextModel
import kotlinx.parcelize.Parcelize

/**
 * Each of these models allows you to specify whether a portion of your text should be delineated as
 * a link. When processed into a [CharSequence] there will be a clickable region of your text that
 * will trigger a callback. There are three options for defining what the clickable region will be
 * `clickableText` which does an exact text match, `pattern` which allows you to specify an arbitrary
 * key placeholder in your text, and surround it with special markup characters. For example:
 * `"My <user_id>clickable text</user_id>"` and finally `url` which allows you to wrap a URL
 * with your clickable text.
 *
 * You can choose to either have a [LinkSpanListener] perform an action when the link is tapped or
 * you can provide the URL string that you want to be opened when tapped. The later can be useful
 * when you want to delegate navigation to the application. You may also specify a link color, if
 * none is provided [LinkSpan.DEFAULT_COLOR_ID] will be used instead.
 */
@Parcelize
data class LinkSpanModel(
  @StringRes val clickableText: Int,
  @StringRes val url: Int? = null,
  @ColorRes val linkColor: Int = LinkSpan.DEFAULT_COLOR_ID,
  @StringRes val patternResId: Int? = null,
  val key: String? = null,
  val onClick: LinkSpanListener? = null,
  val linkSpanOnClick: LinkSpanListener? = null
) : TextModel<Spannable> {

  override fun evaluate(context: Context): Spannable {
    return LinkSpan.Builder(context).apply {
      // Applies the pattern only when both the pattern resource and its key are set; either one
      // alone is ignored.
      if (patternResId != null && key != null) pattern(patternResId, key)
    }
      .clickableText(clickableText)
      .linkColor(linkColor)
      .apply {
        // Optional values are forwarded only when present, so unset ones never reach the builder.
        if (url != null) {
          url(url)
        }
        if (patternResId != null && key != null) {
          pattern(patternResId, key)
        }
        if (onClick != null) {
          onClick(onClick)
        }
        // Color ints are resolved through the context at evaluation time because the span takes a
        // resolved color, not a resource id. linkColor must be a valid color resource, or the
        // lookup fails.
        if (linkSpanOnClick != null) {
          val colorInt = ContextCompat.getColor(context, linkColor)
          clickableSpan(object : LinkSpan(colorInt) {
            override fun onClick(widget: View) {
              linkSpanOnClick.run()
            }
          })
        }
      }
      .asSpannable()
  }
}

package com.squareup.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.squareup.sdk.mobilepayments.builder.R

/**
 * A tappable span drawn in [linkColor], without the underline a plain link gets.
 */
abstract class LinkSpan(@ColorInt private val linkColor: Int) : ClickableSpan() {
  override fun updateDrawState(ds: TextPaint) {
    ds.color = linkColor
    ds.isUnderlineText = false
  }

  /**
   * Builds a text with one link in it. Without a [pattern] the whole text is the link; with one,
   * the pattern's `{key}` placeholder is replaced by the clickable text, and only that part is the
   * link. A tap runs the [onClick] listener, or else opens the [url].
   */
  class Builder(private val context: Context) {
    private var clickableText: CharSequence = ""
    private var span: LinkSpan? = null
    private var url: String? = null
    private var listener: LinkSpanListener? = null
    @ColorRes private var linkColor: Int = DEFAULT_COLOR_ID
    private var pattern: CharSequence? = null
    private var key: String? = null

    /** The link's text; its spaces become non-breaking so the link never wraps. */
    fun clickableText(text: String) = clickableTextNoNBSP(text.replace(' ', NBSP))

    fun clickableText(@StringRes textId: Int) = clickableText(context.getString(textId))

    /** The link's text as given, so a long link may wrap. */
    fun clickableTextNoNBSP(text: String) = apply { clickableText = text }

    /** A span to use for the link instead of one built from [url] or [onClick]. */
    fun clickableSpan(span: LinkSpan) = apply { this.span = span }

    fun url(url: String) = apply { this.url = url }

    fun url(@StringRes urlId: Int) = url(context.getString(urlId))

    fun linkColor(@ColorRes colorId: Int) = apply { linkColor = colorId }

    fun pattern(@StringRes patternId: Int, key: String) = apply {
      pattern = context.getText(patternId)
      this.key = key
    }

    fun onClick(listener: LinkSpanListener) = apply { this.listener = listener }

    fun asSpannable(): Spannable {
      val text = SpannableStringBuilder(pattern ?: clickableText)
      var start = 0
      if (pattern != null) {
        // A pattern without the placeholder has no link in it.
        val placeholder = "{$key}"
        start = text.indexOf(placeholder).takeIf { it >= 0 } ?: return SpannableString(text)
        text.replace(start, start + placeholder.length, clickableText)
      }
      text.setSpan(
        span ?: newSpan(),
        start,
        start + clickableText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
      return SpannableString(text)
    }

    private fun newSpan(): LinkSpan {
      val listener = listener
      val url = url
      return object : LinkSpan(ContextCompat.getColor(context, linkColor)) {
        override fun onClick(widget: View) {
          when {
            listener != null -> listener.run()
            url != null -> widget.context.startActivity(
              Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
          }
        }
      }
    }
  }

  companion object {
    @ColorRes @JvmField val DEFAULT_COLOR_ID: Int = R.color.link_span_default
    private const val NBSP = '\u00A0'
  }
}

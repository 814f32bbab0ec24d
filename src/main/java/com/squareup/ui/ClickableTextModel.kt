/*
 * Turns the wrapped text model into a clickable spannable: the evaluated content is flattened to a
 * plain string and then styled as a link that runs onClick.
 */
package com.squareup.ui

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import com.squareup.ui.model.resources.TextModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClickableTextModel(
  val content: TextModel<CharSequence>,
  val onClick: () -> Unit,
  @ColorRes val textColor: Int = LinkSpan.DEFAULT_COLOR_ID
) : TextModel<CharSequence> {
  override fun evaluate(context: Context): CharSequence {
    return LinkSpan.Builder(context)
        .clickableText(content.evaluate(context).toString())
        .clickableSpan(object : LinkSpan(context.resources.getColor(textColor)) {
          override fun onClick(widget: View) {
            // With no arguments this resolves to the model's callback property, not the span's own
            // onClick(View).
            onClick()
          }
        })
        .asSpannable()
  }
}

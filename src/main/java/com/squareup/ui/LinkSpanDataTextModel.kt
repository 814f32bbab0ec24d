/*
 * Wraps a LinkSpanData as a parcelable text model whose text is produced by formatting it with the
 * given Context.
 */
package com.squareup.ui

import android.content.Context
import com.squareup.ui.model.resources.TextModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkSpanDataTextModel(
  val linkSpanData: LinkSpanData
) : TextModel<CharSequence> {
  override fun evaluate(context: Context): CharSequence {
    return linkSpanData.format(context)
  }
}

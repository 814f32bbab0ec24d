package com.squareup.ui.model.resources

import android.content.Context
import kotlinx.parcelize.Parcelize

/**
 * A [TextModel] that is always [value], whatever the context.
 */
@Parcelize
data class FixedText(val value: String) : TextModel<String> {
  override fun evaluate(context: Context): String = value
}

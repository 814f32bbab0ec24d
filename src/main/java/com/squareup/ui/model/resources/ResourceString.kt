package com.squareup.ui.model.resources

import android.content.Context
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A [TextModel] read from the string resource [id] of the context it is evaluated with.
 */
@Parcelize
data class ResourceString(@StringRes val id: Int) : TextModel<String> {
  override fun evaluate(context: Context): String = context.getString(id)
}

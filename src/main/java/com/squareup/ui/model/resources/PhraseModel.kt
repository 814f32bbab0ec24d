package com.squareup.ui.model.resources

import android.content.Context
import android.text.SpannableStringBuilder
import kotlinx.parcelize.Parcelize

/**
 * A [pattern] whose `{key}` placeholders are replaced by the text of [values], spans included.
 * A placeholder with no value stays as written.
 */
@Parcelize
data class PhraseModel(
  val pattern: TextModel<CharSequence>,
  private val values: Map<String, TextModel<CharSequence>>,
) : TextModel<CharSequence> {
  operator fun get(key: String): TextModel<CharSequence>? = values[key]

  override fun evaluate(context: Context): CharSequence {
    val result = SpannableStringBuilder(pattern.evaluate(context))
    // Replaced from the end, so the offsets of earlier matches stay valid.
    PLACEHOLDER.findAll(result).toList().asReversed().forEach { match ->
      val value = values[match.groupValues[1]] ?: return@forEach
      result.replace(match.range.first, match.range.last + 1, value.evaluate(context))
    }
    return result
  }

  private companion object {
    val PLACEHOLDER = Regex("\\{([a-z_]+)\\}")
  }
}

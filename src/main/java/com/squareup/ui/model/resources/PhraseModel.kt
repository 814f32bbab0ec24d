package com.squareup.ui.model.resources

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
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
  /** The string resource [patternId], with no values yet. */
  constructor(@StringRes patternId: Int) : this(ResourceString(patternId), emptyMap())

  operator fun get(key: String): TextModel<CharSequence>? = values[key]

  /** This phrase with [value] for the placeholder [key]. */
  fun with(key: String, value: TextModel<CharSequence>): PhraseModel = copy(values = values + (key to value))

  fun with(key: String, value: String): PhraseModel = with(key, FixedText(value))

  override fun evaluate(context: Context): CharSequence {
    val pattern = pattern.evaluate(context)
    val result = SpannableStringBuilder()
    // Built from start to end, so the values' spans are added in the order they appear.
    var copied = 0
    PLACEHOLDER.findAll(pattern).forEach { match ->
      val value = values[match.groupValues[1]] ?: return@forEach
      result.append(pattern, copied, match.range.first).append(value.evaluate(context))
      copied = match.range.last + 1
    }
    return result.append(pattern, copied, pattern.length)
  }

  private companion object {
    val PLACEHOLDER = Regex("\\{([a-z_]+)\\}")
  }
}

package com.squareup.ui.market.text

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

/**
 * Text for a Market component. [onClick] gets the string annotations under a tap; without it
 * the text is not tappable.
 */
@Immutable
data class TextValue(
  val value: AnnotatedString,
  val onClick: ((List<AnnotatedString.Range<String>>) -> Unit)? = null,
) {
  constructor(text: String) : this(AnnotatedString(text))

  /** The text [text] gives when the value is made. */
  constructor(text: () -> String) : this(text())
}

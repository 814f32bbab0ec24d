package com.squareup.ui.market.text.richtext

/**
 * The formatting attributes applied to a particular selection range.
 */
internal data class FormatFlags(
  val bold: Boolean,
  val italic: Boolean,
  val underline: Boolean,
  val link: Boolean
)

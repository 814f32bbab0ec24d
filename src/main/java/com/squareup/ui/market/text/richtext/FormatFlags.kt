package com.squareup.ui.market.text.richtext

/**
 * The formatting attributes applied to a particular selection range.
 */
data class FormatFlags(
  val isBold: Boolean,
  val isItalic: Boolean,
  val isUnderline: Boolean,
  val isLink: Boolean
)

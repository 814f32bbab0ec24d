package com.squareup.ui.market.core.components.properties

/** The kinds of Market card form. */
object CardForm {
  /** Whether the card's fields share one line or take two. */
  enum class Layout { OneLine, TwoLines }
}

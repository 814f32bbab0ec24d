package com.squareup.ui.market.core.components.properties

/** The kinds of Market text link. */
object TextLink {
  enum class Size { SMALL }

  enum class Variant { NORMAL }
}

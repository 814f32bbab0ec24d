package com.squareup.ui.market.core.components.properties

/** The kinds of Market select field. */
object SelectField {
  /** Whether one option or several can be chosen. */
  enum class Variant { SingleSelect, MultiSelect }
}

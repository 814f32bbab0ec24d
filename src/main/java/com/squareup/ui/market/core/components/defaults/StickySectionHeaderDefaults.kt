package com.squareup.ui.market.core.components.defaults

import com.squareup.ui.model.resources.mdp

/** Values a sticky section header has whatever the theme. */
object StickySectionHeaderDefaults {
  val minHeight = 40.mdp
}

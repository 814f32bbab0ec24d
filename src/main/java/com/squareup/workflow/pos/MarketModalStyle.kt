package com.squareup.workflow.pos

/** How a layer rendering shows as a Market modal. */
enum class MarketModalStyle {
  /** A dialog over the screen below it. */
  DIALOG_MODAL,
}

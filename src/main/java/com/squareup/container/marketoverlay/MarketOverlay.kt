package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** A Market overlay over the body of a [com.squareup.container.inversion.MarketStackScreen]. */
interface MarketOverlay<out M : Screen> {
  /** The screen the overlay shows. */
  val content: M

  /** The same overlay, showing [transform] of its content. */
  fun <N : Screen> map(transform: (M) -> N): MarketOverlay<N>
}

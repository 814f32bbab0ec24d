package com.squareup.container.inversion

import com.squareup.container.marketoverlay.MarketOverlay
import com.squareup.workflow1.ui.Screen

/** Shows [body] under [overlays], the last one on top; each overlay covers what is below it. */
class MarketStackScreen<out B : Screen, out M : Screen>(
  val body: B,
  val overlays: List<MarketOverlay<M>> = emptyList(),
) : Screen {
  /** The same stack with [transform] of its body. */
  fun <C : Screen> mapBody(transform: (B) -> C): MarketStackScreen<C, M> = MarketStackScreen(transform(body), overlays)

  /** The same stack with [transform] of each overlay's content. */
  fun <N : Screen> mapOverlays(transform: (M) -> N): MarketStackScreen<B, N> =
    MarketStackScreen(body, overlays.map { it.map(transform) })
}

package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** Shows [content] as a Market sheet over the bottom of the body, as tall as it needs. */
data class PartialModal<M : Screen>(
  override val content: M,
) : MarketOverlay<M> {
  override fun <N : Screen> map(transform: (M) -> N): PartialModal<N> = PartialModal(transform(content))
}

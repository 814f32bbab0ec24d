package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** Shows [content] as a Market modal that covers the whole body. */
data class FullModal<M : Screen>(
  override val content: M,
) : MarketOverlay<M> {
  override fun <N : Screen> map(transform: (M) -> N): FullModal<N> = FullModal(transform(content))
}

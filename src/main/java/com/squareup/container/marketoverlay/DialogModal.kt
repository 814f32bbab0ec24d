package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen

/** Shows [content] as a Market dialog, named [name] in logs, over a scrim that hides the body. */
data class DialogModal<M : Screen>(
  override val content: M,
  val name: String,
) : MarketOverlay<M>, CancellableOverlay {
  override fun <N : Screen> map(transform: (M) -> N): DialogModal<N> = DialogModal(transform(content), name)
}

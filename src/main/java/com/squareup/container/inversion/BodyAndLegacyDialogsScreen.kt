package com.squareup.container.inversion

import com.squareup.container.marketoverlay.DialogModal
import com.squareup.navigation.log.toScreenLogName
import com.squareup.workflow1.ui.Screen

/** Shows [body] under [dialogs], the last one on top. */
class BodyAndLegacyDialogsScreen<out B : Screen, out D : Screen>(
  val body: B,
  val dialogs: List<D> = emptyList(),
) : Screen {
  /** The same screens as a Market stack: each dialog a [DialogModal] over the body. */
  fun asMarketStack(): MarketStackScreen<B, D> =
    MarketStackScreen(body, dialogs.map { DialogModal(it, it.toScreenLogName()) })
}

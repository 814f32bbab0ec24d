package com.squareup.container.marketoverlay

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.theme.styles.overlays.MarketModalOverlayStyle

/**
 * Composable access to the overlay style used for this modal's window.
 */
internal class FullModalWindowStyle(private val style: MarketModalOverlayStyle) {
  /**
   * Always returns the constructor's style; composition state never changes it.
   */
  @Composable operator fun invoke(): MarketModalOverlayStyle = style
}

package com.squareup.ui.market.core.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The Market theme in effect in a composition; its companion holds the stylesheet Market
 * components read, the default one unless an ancestor provides another.
 */
class MarketContext private constructor() {
  companion object {
    val LocalMarketStylesheet: ProvidableCompositionLocal<MarketStylesheet> =
      staticCompositionLocalOf { MarketStylesheet() }
  }
}

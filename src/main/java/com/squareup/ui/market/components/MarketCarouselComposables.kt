/*
 * Supplies a pager page block that ignores its page index and always shows "Header".
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal object MarketCarouselSamples {
  val headerPage: @Composable PagerScope.(Int) -> Unit = {
    MarketHeader("Header")
            }
}

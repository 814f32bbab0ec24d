/*
 * Provides a composable lambda that, on each invocation, returns a Painter built by painter from
 * the down-arrow Market icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons

internal val ArrowDownIconPainter: @Composable () -> Painter = {
  painter(MarketIcons.arrowDown)
}

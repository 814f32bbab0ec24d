/*
 * Painters for the icons in design previews. Each read builds a new MarketIcon, but because it is
 * a data class, painter's remember still returns the same painter for an equal icon.
 */
package com.squareup.ui.market.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcon

/** Icons that design previews put in buttons and rows. */
val previewCheckedIcon: Painter
  @Composable get() = painter(MarketIcon(MarketIcon.Shape.CIRCLE, Color(0xFF008000)))

val previewCustomIcon: Painter
  @Composable get() = painter(MarketIcon(MarketIcon.Shape.DIAMOND, Color(0xFF9C27B0)))

val previewBackButtonIcon: Painter
  @Composable get() = painter(MarketIcon(MarketIcon.Shape.TRIANGLE_LEFT, Color(0xFF1A1A1A)))

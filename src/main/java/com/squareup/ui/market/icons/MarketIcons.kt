package com.squareup.ui.market.icons

import androidx.compose.ui.graphics.Color

/**
 * A Market icon. The art here is a placeholder: one solid [shape] in a [color] of its own, so
 * icons stay told apart.
 */
data class MarketIcon(
  val shape: Shape,
  val color: Color,
) {
  /** The placeholder shapes icons are drawn as. */
  enum class Shape { CIRCLE, SQUARE, BAR, DIAMOND, TRIANGLE_UP, TRIANGLE_DOWN, TRIANGLE_LEFT, TRIANGLE_RIGHT }
}

/** The icons Market components draw. */
object MarketIcons {
  val arrowUp = MarketIcon(MarketIcon.Shape.TRIANGLE_UP, Color(0xFF006AFF))
  val arrowDown = MarketIcon(MarketIcon.Shape.TRIANGLE_DOWN, Color(0xFF006AFF))
  val upDown = MarketIcon(MarketIcon.Shape.DIAMOND, Color(0xFF006AFF))
  val gripDotsVertical = MarketIcon(MarketIcon.Shape.BAR, Color(0xFF8C8C8C))
  val chevronLeft = MarketIcon(MarketIcon.Shape.TRIANGLE_LEFT, Color(0xFF595959))
  val chevronRight = MarketIcon(MarketIcon.Shape.TRIANGLE_RIGHT, Color(0xFF595959))
  val info = MarketIcon(MarketIcon.Shape.CIRCLE, Color(0xFF00829B))
  val edit = MarketIcon(MarketIcon.Shape.SQUARE, Color(0xFF008000))
  val americanExpressMulticolor = MarketIcon(MarketIcon.Shape.SQUARE, Color(0xFF2E77BC))
}
